/*
 * Holds a status, a message and a list of entries, each with a url, a percentage and a type.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class DevelopmentBean {
    private List<DataBean> data;
    private String status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String url;
        /**
         * A String, not a number, so any arithmetic or progress display must parse it first.
         */
        private String percentage;
        private String type;

        public String getUrl() {
            return url;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getType() {
            return type;
        }
    }
}
