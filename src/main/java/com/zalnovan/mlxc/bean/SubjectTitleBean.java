/*
 * Holds a reply whose entries each carry an id, a title and a commentCount. The count is a string,
 * so ordering or totalling titles by it needs parsing and a fallback for null or non-numeric
 * values.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class SubjectTitleBean {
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
        private String title;
        private String commentCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCommentCount() {
            return commentCount;
        }
    }
}
