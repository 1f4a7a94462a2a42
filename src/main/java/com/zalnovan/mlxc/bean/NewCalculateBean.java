/*
 * Holds status and message strings with a list of DataBean entries, each carrying mlxcPercent and
 * villagePercent as strings, so callers must parse them before any arithmetic.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class NewCalculateBean {
    private String status;
    private List<DataBean> data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String mlxcPercent;
        private String villagePercent;

        public String getMlxcPercent() {
            return mlxcPercent;
        }

        public String getVillagePercent() {
            return villagePercent;
        }
    }
}
