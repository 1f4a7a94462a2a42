/*
 * Holds only a list of bank entries, each with a name, an id and two image strings; there is no
 * status or message field.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class BankChooseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bank_name;
        private String bank_avatar;
        private String bank_pic;
        private String bank_id;

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_avatar() {
            return bank_avatar;
        }

        public String getBank_pic() {
            return bank_pic;
        }

        public String getBank_id() {
            return bank_id;
        }
    }
}
