/*
 * Holds only a data list whose entries give three percentages, for money, village and manager, as
 * strings, with no status or message field.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CalcultorResultBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text, so any arithmetic needs parsing first.
         */
        private String percentMoney;
        private String percentVillage;
        private String percentManager;

        public String getPercentMoney() {
            return percentMoney;
        }

        public String getPercentVillage() {
            return percentVillage;
        }

        public String getPercentManager() {
            return percentManager;
        }
    }
}
