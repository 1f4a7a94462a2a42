/*
 * Holds a reply with status, code and msg strings and a data list of entries, each holding one
 * phone string. Nothing here sets the fields, and the list may be null or empty, so reading a
 * number needs both checks.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class PhoneBean {
    private String status;
    private List<DataBean> data;
    private String code;
    private String msg;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
