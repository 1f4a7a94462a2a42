/*
 * Holds a status, a message and a list of village ratings, each with an id, a village name, a
 * creation time and a score.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class User_Degree_Bean {
    private String status;
    private List<DataBean> data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String id;
        private String village_name;
        private String create_time;
        /**
         * This is a float rather than a String like its neighbours, so an entry where nothing sets
         * it reads 0.0 instead of null.
         */
        private float villagePoint;

        public String getId() {
            return id;
        }

        public String getVillage_name() {
            return village_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public float getVillagePoint() {
            return villagePoint;
        }
    }
}
