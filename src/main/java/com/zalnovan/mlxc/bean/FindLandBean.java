/*
 * Holds a land demand list response: the usual wrapper of code, msg, total and status around a
 * list of DataBean records. Each record is a flat set of fields with no nested objects. It has a
 * numeric id, paired code and name fields for two levels and for province, city and area, contact
 * fields, and area and money values with unit and explanation text. Every record field other than
 * id is a String that starts null, and id starts at 0. No value is validated or derived; getters
 * return exactly what setters stored.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class FindLandBean {

    private String code;
    private String msg;
    /**
     * Kept as a String like code and status. Integer.parseInt("25") yields 25, while a null total
     * throws NumberFormatException.
     */
    private String total;
    private String status;
    /**
     * Null until setData runs. The getter hands back this same list, so caller and bean share it.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One flat record. Each code field has a matching name field (father_level, son_level, prov,
     * city, area), and nothing here checks that a code and its name belong together.
     */
    public static class DataBean {

        /**
         * id is the only primitive in the record, so an unset id reads as 0 and cannot be told
         * apart from a real 0 here.
         */
        private int id;
        private String memberid;
        private String land_demand_code;
        private String father_level_code;
        private String father_level_name;
        private String son_level_code;
        private String son_level_name;
        private String title;
        private String land_explain;
        /**
         * land_durable_years and land_durable_years_range are independent Strings; neither is
         * computed from or checked against the other.
         */
        private String land_durable_years;
        private String land_durable_years_range;
        private String demand_man;
        /**
         * Free text; no set of allowed states is enforced in this class.
         */
        private String land_demand_state;
        private String prov_code;
        private String prov_name;
        private String city_code;
        private String city_name;
        private String area_code;
        private String area_name;
        private String land_flag;
        /**
         * link_man and link_man_tel are stored separately, with no format check on the number.
         */
        private String link_man;
        private String link_man_tel;
        /**
         * area_unit, area_unit_explain and area_unit_value form a triple. The value is text, so
         * "30" must be parsed before sums or comparisons.
         */
        private String area_unit;
        private String area_unit_explain;
        private String area_unit_value;
        private String monetary_unit;
        private String monetary_unit_explain;
        /**
         * min and max are Strings, and text order differs from numeric order: "9".compareTo("10")
         * is positive. Both must be parsed before checking a range. Nothing here requires min to
         * be at most max.
         */
        private String monetary_unit_min_value;
        private String monetary_unit_max_value;
        /**
         * A count held as text; changing it means parsing, adjusting and writing the new String
         * back through setReading.
         */
        private String reading;
        private String creater;
        /**
         * is_del is only stored. Nothing in this class acts on it, so any filtering by it happens
         * in the caller.
         */
        private String is_del;

        /**
         * Returns the primitive, so there is no null case, unlike every other getter in this
         * record.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getLand_demand_code() {
            return land_demand_code;
        }

        public void setLand_demand_code(String land_demand_code) {
            this.land_demand_code = land_demand_code;
        }

        public String getFather_level_code() {
            return father_level_code;
        }

        public void setFather_level_code(String father_level_code) {
            this.father_level_code = father_level_code;
        }

        public String getFather_level_name() {
            return father_level_name;
        }

        public void setFather_level_name(String father_level_name) {
            this.father_level_name = father_level_name;
        }

        public String getSon_level_code() {
            return son_level_code;
        }

        public void setSon_level_code(String son_level_code) {
            this.son_level_code = son_level_code;
        }

        public String getSon_level_name() {
            return son_level_name;
        }

        public void setSon_level_name(String son_level_name) {
            this.son_level_name = son_level_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLand_explain() {
            return land_explain;
        }

        public void setLand_explain(String land_explain) {
            this.land_explain = land_explain;
        }

        public String getLand_durable_years() {
            return land_durable_years;
        }

        public void setLand_durable_years(String land_durable_years) {
            this.land_durable_years = land_durable_years;
        }

        public String getLand_durable_years_range() {
            return land_durable_years_range;
        }

        public void setLand_durable_years_range(String land_durable_years_range) {
            this.land_durable_years_range = land_durable_years_range;
        }

        public String getDemand_man() {
            return demand_man;
        }

        public void setDemand_man(String demand_man) {
            this.demand_man = demand_man;
        }

        public String getLand_demand_state() {
            return land_demand_state;
        }

        public void setLand_demand_state(String land_demand_state) {
            this.land_demand_state = land_demand_state;
        }

        public String getProv_code() {
            return prov_code;
        }

        public void setProv_code(String prov_code) {
            this.prov_code = prov_code;
        }

        public String getProv_name() {
            return prov_name;
        }

        public void setProv_name(String prov_name) {
            this.prov_name = prov_name;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getLand_flag() {
            return land_flag;
        }

        public void setLand_flag(String land_flag) {
            this.land_flag = land_flag;
        }

        public String getLink_man() {
            return link_man;
        }

        public void setLink_man(String link_man) {
            this.link_man = link_man;
        }

        public String getLink_man_tel() {
            return link_man_tel;
        }

        public void setLink_man_tel(String link_man_tel) {
            this.link_man_tel = link_man_tel;
        }

        public String getArea_unit() {
            return area_unit;
        }

        public void setArea_unit(String area_unit) {
            this.area_unit = area_unit;
        }

        public String getArea_unit_explain() {
            return area_unit_explain;
        }

        public void setArea_unit_explain(String area_unit_explain) {
            this.area_unit_explain = area_unit_explain;
        }

        public String getArea_unit_value() {
            return area_unit_value;
        }

        public void setArea_unit_value(String area_unit_value) {
            this.area_unit_value = area_unit_value;
        }

        public String getMonetary_unit() {
            return monetary_unit;
        }

        public void setMonetary_unit(String monetary_unit) {
            this.monetary_unit = monetary_unit;
        }

        public String getMonetary_unit_explain() {
            return monetary_unit_explain;
        }

        public void setMonetary_unit_explain(String monetary_unit_explain) {
            this.monetary_unit_explain = monetary_unit_explain;
        }

        public String getMonetary_unit_min_value() {
            return monetary_unit_min_value;
        }

        public void setMonetary_unit_min_value(String monetary_unit_min_value) {
            this.monetary_unit_min_value = monetary_unit_min_value;
        }

        public String getMonetary_unit_max_value() {
            return monetary_unit_max_value;
        }

        public void setMonetary_unit_max_value(String monetary_unit_max_value) {
            this.monetary_unit_max_value = monetary_unit_max_value;
        }

        public String getReading() {
            return reading;
        }

        public void setReading(String reading) {
            this.reading = reading;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }
    }
}
