/*
 * Holds status, msg and a data list of land demand entries, with every field a string. Each
 * DataBean keeps a title, a monetary min/max pair with its explain text, land_durable_years, an
 * area value with its explain text, city_name and area_name, and land_demand_state and
 * land_demand_code. No constructor or setter exists, so entries are read-only once filled.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class LookingForLandBean {
    private String status;
    private String msg;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * The min and max values are separate strings, and nothing checks that min is not above
         * max. For example, "500".compareTo("1200") is positive, so both must be parsed before
         * checking or showing a range.
         */
        private String monetary_unit_min_value;
        private String monetary_unit_max_value;
        private String monetary_unit_explain;
        private String land_durable_years;
        private String area_unit_value;
        private String area_unit_explain;
        private String city_name;
        private String area_name;
        private String land_demand_state;
        private String land_demand_code;

        public String getTitle() {
            return title;
        }

        public String getMonetary_unit_min_value() {
            return monetary_unit_min_value;
        }

        public String getMonetary_unit_max_value() {
            return monetary_unit_max_value;
        }

        public String getMonetary_unit_explain() {
            return monetary_unit_explain;
        }

        public String getLand_durable_years() {
            return land_durable_years;
        }

        public String getArea_unit_value() {
            return area_unit_value;
        }

        public String getArea_unit_explain() {
            return area_unit_explain;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getLand_demand_state() {
            return land_demand_state;
        }

        public String getLand_demand_code() {
            return land_demand_code;
        }
    }
}
