/*
 * Holds a reply with code, status and msg strings and a data list of entries that each carry one
 * contract_temp_url. No method alters the fields, so an absent value reads as null.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class PlatFormSignBean {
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
        private String contract_temp_url;

        public String getContract_temp_url() {
            return contract_temp_url;
        }
    }
}
