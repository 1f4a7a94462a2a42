/*
 * Holds a reply whose data entries each pair a phone string with a hotline string. Unlike
 * PhoneBean it has no code field, and any field may be null when absent.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class PhoneNumBean {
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
        private String phone;
        private String hotline;

        public String getPhone() {
            return phone;
        }

        public String getHotline() {
            return hotline;
        }
    }
}
