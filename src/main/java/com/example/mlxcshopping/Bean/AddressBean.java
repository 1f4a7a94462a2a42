/*
 * Carries a status, a message and a list of address records. Each record gives a buyer name and
 * phone, a location and detailed address, a post code, an int id and a default flag. It also gives
 * province, city, area, street and village, each as a code and a name. The class only has getters,
 * so nothing in it assigns the private fields.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class AddressBean {
    private String status;
    /**
     * Null until populated; getData returns this list field itself, so changes made through it
     * change the bean.
     */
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

    /**
     * Each place level is two separate fields, a code and a display name, and nothing here links
     * the two. Strings start null and id starts at 0 until set.
     */
    public static class DataBean {
        private String buyer_name;
        private String phone;
        private String location;
        private String detailed_address;
        private int id;
        private String post_code;
        private String prov_code;
        private String prov_name;
        private String city_code;
        private String city_name;
        private String area_code;
        private String area_name;
        private String street_code;
        private String street_name;
        private String village_code;
        private String village_name;
        /**
         * A String rather than a boolean, so callers compare it against whatever value marks the
         * default address.
         */
        private String if_default;

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getLocation() {
            return location;
        }

        public String getDetailed_address() {
            return detailed_address;
        }

        public int getId() {
            return id;
        }

        public String getPost_code() {
            return post_code;
        }

        public String getProv_code() {
            return prov_code;
        }

        public String getProv_name() {
            return prov_name;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getStreet_code() {
            return street_code;
        }

        public String getStreet_name() {
            return street_name;
        }

        public String getVillage_code() {
            return village_code;
        }

        public String getVillage_name() {
            return village_name;
        }

        public String getIf_default() {
            return if_default;
        }
    }
}
