/*
 * Carries a status, a message and a list of bank card records with a card number, id, bank name
 * and two image strings.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class BankInfoBean {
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

    /**
     * Card number, bank avatar and bank name have setters and can change after the record is
     * filled; id and bank_pic are read-only here.
     */
    public static class DataBean {
        private String bankcard_number;
        private String id;
        private String bank_avatar;
        private String bank_name;
        private String bank_pic;

        public String getBankcard_number() {
            return bankcard_number;
        }

        /**
         * No validation: any string, including null, is stored as given.
         */
        public void setBankcard_number(String bankcard_number) {
            this.bankcard_number = bankcard_number;
        }

        public String getId() {
            return id;
        }

        public String getBank_avatar() {
            return bank_avatar;
        }

        public void setBank_avatar(String bank_avatar) {
            this.bank_avatar = bank_avatar;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_pic() {
            return bank_pic;
        }
    }
}
