/*
 * Holds a name and a mobile under data, next to a status and a message. Both fields are strings
 * that read null when unset.
 */
package com.example.greencollege.bean;

public class OffLinBean {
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
        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
