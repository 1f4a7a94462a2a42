/*
 * Holds status and message strings with a list of DataBean entries, each a flat group of four
 * string fields under the message_type prefix, read through getters only.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class MassageListBean {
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
        private String message_type;
        private String message_type_explain;
        private String message_type_icon;
        /**
         * The count is text, so any numeric use needs parsing, which throws on null or non-numeric
         * values.
         */
        private String message_count;

        public String getMessage_type() {
            return message_type;
        }

        public String getMessage_type_explain() {
            return message_type_explain;
        }

        public String getMessage_type_icon() {
            return message_type_icon;
        }

        public String getMessage_count() {
            return message_count;
        }
    }
}
