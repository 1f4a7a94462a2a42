/*
 * Holds a response with a status, a message, a code and a list of column entries, each a name and
 * an id.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CompanyTypeListBean {
    private List<DataBean> data;
    private String status;
    private String msg;
    private String code;

    public List<DataBean> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * Both the name and the id are strings, so ids compare as text.
     */
    public static class DataBean {
        private String company_column_name;
        private String company_column_id;

        public String getCompany_column_name() {
            return company_column_name;
        }

        public String getCompany_column_id() {
            return company_column_id;
        }
    }
}
