/*
 * Holds a status envelope (code, msg, total and status) around a list of DataBean records. Each
 * record pairs two sides named marriage and propose, each with a member id, nickname, content and
 * time, plus a marriage_code and a private_code. Values go in through setters and come back
 * unchanged, with no parsing or validation, so every field, times included, is a string and null
 * until set.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class PrivateMsgBean {

    private String code;
    private String msg;
    private String total;
    private String status;
    /**
     * Stored and returned by reference, so the list given to setData is the one getData returns;
     * edits made through either are shared.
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

        private String marriage_code;
        private String marriage_content;
        private String private_code;
        /**
         * The marriage_* and propose_* groups hold the same four kinds of value; nothing here
         * checks that both groups are filled, so a record may carry only one side.
         */
        private String marriage_member_id;
        /**
         * Times are strings in whatever form was set, e.g. "10:05" sorts before "9:30" as text, so
         * ordering records by time needs the caller to parse them.
         */
        private String marriage_time;
        private String marriage_nick_name;
        private String propose_nick_name;
        private String propose_member_id;
        private String propose_time;
        private String propose_content;

        /**
         * Accessors keep the underscored field names, e.g. getMarriage_nick_name, so callers must
         * use those exact spellings.
         */
        public String getMarriage_code() {
            return marriage_code;
        }

        public void setMarriage_code(String marriage_code) {
            this.marriage_code = marriage_code;
        }

        public String getPrivate_code() {
            return private_code;
        }

        public void setPrivate_code(String private_code) {
            this.private_code = private_code;
        }

        public String getMarriage_member_id() {
            return marriage_member_id;
        }

        public void setMarriage_member_id(String marriage_member_id) {
            this.marriage_member_id = marriage_member_id;
        }

        public String getPropose_member_id() {
            return propose_member_id;
        }

        public void setPropose_member_id(String propose_member_id) {
            this.propose_member_id = propose_member_id;
        }

        public String getPropose_content() {
            return propose_content;
        }

        public void setPropose_content(String propose_content) {
            this.propose_content = propose_content;
        }

        public String getMarriage_content() {
            return marriage_content;
        }

        public void setMarriage_content(String marriage_content) {
            this.marriage_content = marriage_content;
        }

        public String getPropose_time() {
            return propose_time;
        }

        public void setPropose_time(String propose_time) {
            this.propose_time = propose_time;
        }

        public String getMarriage_time() {
            return marriage_time;
        }

        public void setMarriage_time(String marriage_time) {
            this.marriage_time = marriage_time;
        }

        public String getMarriage_nick_name() {
            return marriage_nick_name;
        }

        public void setMarriage_nick_name(String marriage_nick_name) {
            this.marriage_nick_name = marriage_nick_name;
        }

        public String getPropose_nick_name() {
            return propose_nick_name;
        }

        public void setPropose_nick_name(String propose_nick_name) {
            this.propose_nick_name = propose_nick_name;
        }
    }
}
