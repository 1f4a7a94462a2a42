/*
 * Holds a response with a status, a message and a data object carrying one unread count.
 */
package com.zalnovan.mlxc.bean;

public class CollegeMassageNumberBean {
    private DataBean data;
    private String status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        /**
         * An int, so it reads 0 when never set.
         */
        private int un_read_num;

        public int getUn_read_num() {
            return un_read_num;
        }
    }
}
