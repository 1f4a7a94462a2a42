/*
 * Holds a status, a message and a list of entries whose only field is the village_open string.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class VillageOpenBean {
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
        private String village_open;

        public String getVillage_open() {
            return village_open;
        }
    }
}
