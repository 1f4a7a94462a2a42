/*
 * Holds a status, a message and a list of entries with id, title, modifyTime, reading and if_top,
 * all strings.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class Guide_List_Bean {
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
        /**
         * The id is a String here, so code passing it where an int is expected must parse it.
         */
        private String id;
        private String title;
        private String modifyTime;
        private String reading;
        /**
         * A String rather than a boolean, so any test of it must compare text with equals.
         */
        private String if_top;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getReading() {
            return reading;
        }

        public String getIf_top() {
            return if_top;
        }
    }
}
