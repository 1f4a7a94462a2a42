/*
 * Holds a list of payments under data, each carrying a single pay_info string. The list form lets
 * one response hold several entries, read through getPayments.
 */
package com.example.greencollege.bean;

import java.util.List;

public class DoCheckAliOrderBean {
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
        private List<PaymentsBean> payments;

        public List<PaymentsBean> getPayments() {
            return payments;
        }

        public static class PaymentsBean {
            private String pay_info;

            public String getPay_info() {
                return pay_info;
            }
        }
    }
}
