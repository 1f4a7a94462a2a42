/*
 * Carries a status, a message and a list of account records with amount, today and history values,
 * all as strings.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class MyAccountCountBean {
    private String status;
    private List<DataBean> data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Values are strings, so comparing "9.5" with "10" as text puts "10" first; parse them before
     * comparing or adding.
     */
    public static class DataBean {
        private String account_amount;
        private String account_today;
        private String account_history;

        public String getAccount_amount() {
            return account_amount;
        }

        public String getAccount_today() {
            return account_today;
        }

        public String getAccount_history() {
            return account_history;
        }
    }
}
