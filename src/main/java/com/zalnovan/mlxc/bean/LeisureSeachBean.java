/*
 * Holds status, msg and a data list of search results, each DataBean carrying id, type, typeChar,
 * title and createTime as strings.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class LeisureSeachBean {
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
        private String id;
        private String type;
        private String title;
        /**
         * type and typeChar are separate strings, and nothing here keeps them in agreement.
         * createTime is text, so ordering results by time needs parsing first.
         */
        private String typeChar;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeChar() {
            return typeChar;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
