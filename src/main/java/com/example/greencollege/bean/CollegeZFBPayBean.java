/*
 * Holds an order number and a single pay_ali_str string under data, with a status and a message.
 * Here the pay side is one string, not a set of separate fields as in CollegeWXPayBean.
 */
package com.example.greencollege.bean;

public class CollegeZFBPayBean {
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
        private String order_no;
        private String pay_ali_str;

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_ali_str() {
            return pay_ali_str;
        }
    }
}
