/*
 * Holds a response with a message, a status string and a nested data object whose only value is an
 * integer sms_code.
 */
package com.example.greencollege.bean;

public class SmsBean {
    private String msg;
    private DataBean data;
    private String status;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class DataBean {
        private int sms_code;

        public int getSms_code() {
            return sms_code;
        }
    }
}
