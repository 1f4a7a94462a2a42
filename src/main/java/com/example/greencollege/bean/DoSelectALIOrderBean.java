/*
 * Holds a single pay_info string under data, next to a status and a message. Unlike
 * DoCheckAliOrderBean, there is no list.
 */
package com.example.greencollege.bean;

public class DoSelectALIOrderBean {
    private String status;
    private DataBean data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String pay_info;

        public String getPay_info() {
            return pay_info;
        }
    }
}
