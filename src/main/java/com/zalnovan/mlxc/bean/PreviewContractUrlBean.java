/*
 * Holds status, msg and a data list whose entries each carry one view_url string. The list and the
 * string are null if they were never filled.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class PreviewContractUrlBean {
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
        private String view_url;

        public String getView_url() {
            return view_url;
        }
    }
}
