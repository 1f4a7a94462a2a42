/*
 * Holds a status, a message and a list of land contracts. Each entry names a contract (id, title,
 * begin time), the land it covers (code, title), the signer's name and the address of a PDF view.
 * Every field is a String exposed only through a getter, so nothing here parses the begin time or
 * checks the address.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class UserLandContractBean {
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
        private String contract_begin_time;
        private String contract_id;
        private String contract_title;
        private String land_code;
        private String sign_name;
        private String land_title;

        public String getViewpdf_url() {
            return viewpdf_url;
        }

        public String getContract_begin_time() {
            return contract_begin_time;
        }

        public String getContract_id() {
            return contract_id;
        }

        public String getContract_title() {
            return contract_title;
        }

        public String getLand_code() {
            return land_code;
        }

        public String getSign_name() {
            return sign_name;
        }

        public String getLand_title() {
            return land_title;
        }
    }
}
