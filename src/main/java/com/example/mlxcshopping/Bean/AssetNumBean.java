/*
 * Carries a status and a list of count records, each holding sell, buy, collect and release counts
 * as strings, so callers must parse them before any arithmetic.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class AssetNumBean {
    private String status;
    /**
     * Returned as the stored list itself, possibly null.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sell_count;
        private String buy_count;
        private String collect_count;
        private String release_count;

        public String getSell_count() {
            return sell_count;
        }

        public String getBuy_count() {
            return buy_count;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public String getRelease_count() {
            return release_count;
        }
    }
}
