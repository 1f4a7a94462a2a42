/*
 * Carries a result with code, status and msg strings beside a data list of DataBean records, each
 * holding customer_id, es_url and transaction_no. Nothing in the class writes these fields, so
 * each stays null unless reflection fills it.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class IDRecognizeBean {
    private String code;
    private List<DataBean> data;
    private String status;
    private String msg;

    public String getCode() {
        return code;
    }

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
        private String customer_id;
        private String es_url;
        private String transaction_no;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getEs_url() {
            return es_url;
        }

        public String getTransaction_no() {
            return transaction_no;
        }
    }
}
