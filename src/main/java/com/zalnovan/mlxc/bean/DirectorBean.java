/*
 * Holds a status, a message and a list of entries, each pairing a name with an org_role_name
 * string.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class DirectorBean {
    /**
     * Never assigned inside the class, so it is null until set from outside.
     */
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
        private String name;
        private String org_role_name;

        public String getName() {
            return name;
        }

        public String getOrg_role_name() {
            return org_role_name;
        }
    }
}
