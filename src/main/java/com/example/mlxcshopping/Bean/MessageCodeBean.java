/*
 * Carries a message and a list of entries pairing a code string with a phone string; there is no
 * status field.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class MessageCodeBean {
    private List<DataBean> data;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String code;
        private String phone;

        public String getCode() {
            return code;
        }

        public String getPhone() {
            return phone;
        }
    }
}
