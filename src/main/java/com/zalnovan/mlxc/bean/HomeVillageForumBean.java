/*
 * Holds a response whose data list carries DataBean entries, each exposing a single auth_Link
 * string through its getter.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class HomeVillageForumBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String auth_Link;

        public String getAuth_Link() {
            return auth_Link;
        }
    }
}
