/*
 * Holds a response with a list of contract templates, each with an id, type, name and URL, plus a
 * sign number and two sign-keys strings.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class ContractModelBean {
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
        private String contract_temp_id;
        /**
         * sign_number is a string like every field here, so a count must be parsed before use.
         */
        private String sign_number;
        private String sign_keys_sort;
        private String sign_keys_name;
        private String contract_temp_type;
        private String contract_temp_name;
        /**
         * The template URL is returned as stored; nothing here checks it.
         */
        private String contract_temp_url;

        public String getContract_temp_id() {
            return contract_temp_id;
        }

        public String getSign_number() {
            return sign_number;
        }

        public String getSign_keys_sort() {
            return sign_keys_sort;
        }

        public String getSign_keys_name() {
            return sign_keys_name;
        }

        public String getContract_temp_type() {
            return contract_temp_type;
        }

        public String getContract_temp_name() {
            return contract_temp_name;
        }

        public String getContract_temp_url() {
            return contract_temp_url;
        }
    }
}
