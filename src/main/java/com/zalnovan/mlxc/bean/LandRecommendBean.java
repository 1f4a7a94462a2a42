/*
 * Holds a response made of four text header values (code, msg, total, status) and a list of
 * DataBean entries. Each entry has an int sn_id and String fields named for codes, titles,
 * classes, tags, amount, transfer, price, location levels, check states, land state, reading and a
 * detail URL. Every member is a private field behind plain accessors, with no parsing or
 * validation; unset Strings stay null and sn_id stays 0.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class LandRecommendBean {

    private String code;
    private String msg;
    private String total;
    private String status;
    /**
     * data is null until setData is called; the getter returns the stored List itself, not a copy.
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

    public static class DataBean {

        /**
         * A primitive int, so an sn_id that was never set reads as 0, which cannot be told apart
         * from a real 0.
         */
        private int sn_id;
        private String land_code;
        private String cover_pic;
        private String title;
        private String land_parent_class;
        private String land_child_class;
        private String land_class_show;
        private String land_tag;
        /**
         * land_num is text: "1.5" parses with Double.parseDouble, but Integer.parseInt("1.5")
         * throws NumberFormatException, so choose the parser that fits the stored text.
         */
        private String land_num;
        private String land_unit;
        /**
         * transfer_years and transfer_way are free strings; nothing here limits them to a set of
         * values.
         */
        private String transfer_years;
        private String transfer_way;
        /**
         * The price type, the price, the price unit and the shown price are stored separately; the
         * shown value is not built from the other three, so changing the price leaves it
         * unchanged.
         */
        private String sigle_price_type;
        private String land_sigle_price;
        private String land_sigle_price_unit;
        private String land_sigle_price_show;
        /**
         * The location levels are separate strings, and nothing joins them; concatenating them
         * with + turns a null level into the text "null", for example "A" + null gives "Anull".
         */
        private String land_prov;
        private String land_city;
        private String land_area;
        private String land_village;
        private String land_street;
        /**
         * The check states and land_state are Strings, so a test must compare text with equals.
         */
        private String phone_check_state;
        private String live_check_state;
        private String land_state;
        private String reading;
        /**
         * The only camelCase field among names written with underscores; anything that maps by
         * field name must use this exact spelling.
         */
        private String landDetailUrl;

        /**
         * The accessors are named in camelCase while the field is land_state, so a mapper that
         * goes by accessor names sees a property landState, and one that goes by field names sees
         * land_state. Keep both sides in mind when renaming either one.
         */
        public String getLandState() {
            return land_state;
        }

        public void setLandState(String land_state) {
            this.land_state = land_state;
        }

        public String getLandDetailUrl() {
            return landDetailUrl;
        }

        public void setLandDetailUrl(String landDetailUrl) {
            this.landDetailUrl = landDetailUrl;
        }

        public int getSn_id() {
            return sn_id;
        }

        public void setSn_id(int sn_id) {
            this.sn_id = sn_id;
        }

        public String getLand_code() {
            return land_code;
        }

        public void setLand_code(String land_code) {
            this.land_code = land_code;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public void setCover_pic(String cover_pic) {
            this.cover_pic = cover_pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLand_parent_class() {
            return land_parent_class;
        }

        public void setLand_parent_class(String land_parent_class) {
            this.land_parent_class = land_parent_class;
        }

        public String getLand_child_class() {
            return land_child_class;
        }

        public void setLand_child_class(String land_child_class) {
            this.land_child_class = land_child_class;
        }

        public String getLand_class_show() {
            return land_class_show;
        }

        public void setLand_class_show(String land_class_show) {
            this.land_class_show = land_class_show;
        }

        public String getLand_tag() {
            return land_tag;
        }

        public void setLand_tag(String land_tag) {
            this.land_tag = land_tag;
        }

        public String getLand_num() {
            return land_num;
        }

        public void setLand_num(String land_num) {
            this.land_num = land_num;
        }

        public String getLand_unit() {
            return land_unit;
        }

        public void setLand_unit(String land_unit) {
            this.land_unit = land_unit;
        }

        public String getTransfer_years() {
            return transfer_years;
        }

        public void setTransfer_years(String transfer_years) {
            this.transfer_years = transfer_years;
        }

        public String getTransfer_way() {
            return transfer_way;
        }

        public void setTransfer_way(String transfer_way) {
            this.transfer_way = transfer_way;
        }

        public String getSigle_price_type() {
            return sigle_price_type;
        }

        public void setSigle_price_type(String sigle_price_type) {
            this.sigle_price_type = sigle_price_type;
        }

        public String getLand_sigle_price() {
            return land_sigle_price;
        }

        public void setLand_sigle_price(String land_sigle_price) {
            this.land_sigle_price = land_sigle_price;
        }

        public String getLand_sigle_price_unit() {
            return land_sigle_price_unit;
        }

        public void setLand_sigle_price_unit(String land_sigle_price_unit) {
            this.land_sigle_price_unit = land_sigle_price_unit;
        }

        public String getLand_sigle_price_show() {
            return land_sigle_price_show;
        }

        public void setLand_sigle_price_show(String land_sigle_price_show) {
            this.land_sigle_price_show = land_sigle_price_show;
        }

        public String getLand_prov() {
            return land_prov;
        }

        public void setLand_prov(String land_prov) {
            this.land_prov = land_prov;
        }

        public String getLand_city() {
            return land_city;
        }

        public void setLand_city(String land_city) {
            this.land_city = land_city;
        }

        public String getLand_area() {
            return land_area;
        }

        public void setLand_area(String land_area) {
            this.land_area = land_area;
        }

        public String getLand_street() {
            return land_street;
        }

        public void setLand_street(String land_street) {
            this.land_street = land_street;
        }

        public String getPhone_check_state() {
            return phone_check_state;
        }

        public void setPhone_check_state(String phone_check_state) {
            this.phone_check_state = phone_check_state;
        }

        public String getLive_check_state() {
            return live_check_state;
        }

        public void setLive_check_state(String live_check_state) {
            this.live_check_state = live_check_state;
        }

        public String getLand_village() {
            return land_village;
        }

        public void setLand_village(String land_village) {
            this.land_village = land_village;
        }

        public String getReading() {
            return reading;
        }

        public void setReading(String reading) {
            this.reading = reading;
        }
    }
}
