/*
 * Holds a reply whose entries each give a viewpdf_url together with transaction_id and contract_id
 * strings. Nothing enforces a link between the three, so code should take all of them from the
 * same entry rather than mixing entries.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class SignContractUrlBean {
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
        private String viewpdf_url;
        private String transaction_id;
        private String contract_id;

        public String getViewpdf_url() {
            return viewpdf_url;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getContract_id() {
            return contract_id;
        }
    }
}
