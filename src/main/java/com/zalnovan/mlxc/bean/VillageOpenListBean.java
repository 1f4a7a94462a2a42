/*
 * Holds a status, a message and a list of region rows. Each row walks one chain from province
 * through city, area and street down to village, giving an open flag, a code and a name for every
 * level. All fifteen fields are read-only Strings, so the open flags are text rather than
 * booleans, and whatever reads them decides how to compare them.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class VillageOpenListBean {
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

    /**
     * Fields come in triples per level in one order (open, code, name), from the widest region at
     * prov to the narrowest at village.
     */
    public static class DataBean {
        /**
         * Province triple; the city, area, street and village triples below repeat this shape
         * exactly, each with its own getters.
         */
        private String prov_open;
        private String prov_code;
        private String prov_name;
        private String city_open;
        private String city_code;
        private String city_name;
        private String area_open;
        private String area_code;
        private String area_name;
        private String street_open;
        private String street_code;
        private String street_name;
        private String village_open;
        private String village_code;
        private String village_name;

        public String getProv_open() {
            return prov_open;
        }

        public String getProv_code() {
            return prov_code;
        }

        public String getProv_name() {
            return prov_name;
        }

        public String getCity_open() {
            return city_open;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_open() {
            return area_open;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getStreet_open() {
            return street_open;
        }

        public String getStreet_code() {
            return street_code;
        }

        public String getStreet_name() {
            return street_name;
        }

        public String getVillage_open() {
            return village_open;
        }

        public String getVillage_code() {
            return village_code;
        }

        public String getVillage_name() {
            return village_name;
        }
    }
}
