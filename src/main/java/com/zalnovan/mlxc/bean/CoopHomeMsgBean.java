/*
 * Holds a response with a status, a message and a list of entries that each carry only a company
 * name.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CoopHomeMsgBean {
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
        private String company_name;

        public String getCompany_name() {
            return company_name;
        }
    }
}
