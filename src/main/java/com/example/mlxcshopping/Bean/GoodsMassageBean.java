/*
 * Plain holder for a result made of a code, a message, a total, a status and a list of DataBean
 * entries. Each DataBean pairs a buyer side and a seller side, with a member id, content, time,
 * avatar, real name and nick name on each side, plus an id. Every value is stored as a String, and
 * the getters and setters keep the fields' underscore spelling in their names.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class GoodsMassageBean {

    private String code;
    private String msg;
    /**
     * total is kept as a String, so callers that need a number must parse it and handle null or
     * non-numeric text themselves.
     */
    private String total;
    private String status;
    /**
     * Null until setData is called; getData returns this same list reference rather than a copy.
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
     * Static nested class, so entries can be created without a GoodsMassageBean instance.
     */
    public static class DataBean {

        /**
         * Fields come in buyer_ and seller_ pairs; renaming one means renaming its getter and
         * setter, which embed the same underscored name.
         */
        private String id;
        private String buyer_member_id;
        private String seller_member_id;
        private String buyer_content;
        private String seller_content;
        /**
         * Times are plain Strings, with no parsing or format check applied here.
         */
        private String buyer_time;
        private String seller_time;
        private String buyer_avatar;
        private String buyer_real_name;
        private String buyer_nick_name;
        private String seller_avatar;
        private String seller_real_name;
        private String seller_nick_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBuyer_member_id() {
            return buyer_member_id;
        }

        public void setBuyer_member_id(String buyer_member_id) {
            this.buyer_member_id = buyer_member_id;
        }

        public String getSeller_member_id() {
            return seller_member_id;
        }

        public void setSeller_member_id(String seller_member_id) {
            this.seller_member_id = seller_member_id;
        }

        public String getBuyer_content() {
            return buyer_content;
        }

        public void setBuyer_content(String buyer_content) {
            this.buyer_content = buyer_content;
        }

        public String getSeller_content() {
            return seller_content;
        }

        public void setSeller_content(String seller_content) {
            this.seller_content = seller_content;
        }

        public String getBuyer_time() {
            return buyer_time;
        }

        public void setBuyer_time(String buyer_time) {
            this.buyer_time = buyer_time;
        }

        public String getSeller_time() {
            return seller_time;
        }

        public void setSeller_time(String seller_time) {
            this.seller_time = seller_time;
        }

        public String getBuyer_avatar() {
            return buyer_avatar;
        }

        public void setBuyer_avatar(String buyer_avatar) {
            this.buyer_avatar = buyer_avatar;
        }

        public String getBuyer_real_name() {
            return buyer_real_name;
        }

        public void setBuyer_real_name(String buyer_real_name) {
            this.buyer_real_name = buyer_real_name;
        }

        public String getBuyer_nick_name() {
            return buyer_nick_name;
        }

        public void setBuyer_nick_name(String buyer_nick_name) {
            this.buyer_nick_name = buyer_nick_name;
        }

        public String getSeller_avatar() {
            return seller_avatar;
        }

        public void setSeller_avatar(String seller_avatar) {
            this.seller_avatar = seller_avatar;
        }

        public String getSeller_real_name() {
            return seller_real_name;
        }

        public void setSeller_real_name(String seller_real_name) {
            this.seller_real_name = seller_real_name;
        }

        public String getSeller_nick_name() {
            return seller_nick_name;
        }

        public void setSeller_nick_name(String seller_nick_name) {
            this.seller_nick_name = seller_nick_name;
        }
    }
}
