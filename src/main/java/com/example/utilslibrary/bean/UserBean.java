/*
 * Reply of the login, register and profile calls: code, msg, status and a list of member records.
 * Each record holds the member's ids and tokens, profile fields, and an address given as code and
 * name pairs from province down to village. It also carries an isComment flag. Most fields have
 * only getters. Setters exist for the user id, access token, nickname, sex, edu, sign state, union
 * id, open id and the comment flag, so those are the only fields code can change through this
 * class.
 */
package com.example.utilslibrary.bean;

import java.util.List;

/**
 * 登录、注册和个人信息接口的返回；data 的第一项是当前会员，登录后整体存为 "userInfo"。
 */
public class UserBean {
    private String code;
    private String msg;
    private String status;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 会员：编号、令牌、资料、实名状态（status）、角色和所在省市区镇村。
     * user_id 和 access_token 是学院登录后写入的。
     */
    public static class DataBean {
        private String member_id;
        /**
         * Kept as an int, unlike the other ids, which are strings; it reads 0 until the reply
         * carries it or setUser_id is called.
         */
        private int user_id;
        private String token_id;
        /**
         * Separate from token_id: this token can be replaced through setAccess_token, while
         * token_id has only a getter.
         */
        private String access_token;
        private String phone;
        private String nick_name;
        private String real_name;
        private String avatar;
        private String sex;
        private String birth;
        /**
         * Edu code kept as a string and used as the index into Constant.degree_data. "5" picks the
         * sixth label and "0" the blank first one. A value outside 0 to 8 matches no label.
         */
        private String edu;
        private String id_card;
        private String card_before_pic;
        private String card_after_pic;
        private String status;
        private String role_id;
        private String is_sign;
        private String union_id;
        /**
         * Can be set through setOpen_id but has no getter here.
         */
        private String open_id;
        private String remark;
        private String modify_time;
        /**
         * Address pairs run from province to village, each a code plus a display name, matching
         * the levels that City and StreetBean list.
         */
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
         * A primitive boolean, so false when absent; it is read through getisComment and written
         * through setComment, whose names differ from the field.
         */
        private boolean isComment;

        public String getMember_id() {
            return member_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getToken_id() {
            return token_id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getPhone() {
            return phone;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getEdu() {
            return edu;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }

        public String getId_card() {
            return id_card;
        }

        public String getCard_before_pic() {
            return card_before_pic;
        }

        public String getCard_after_pic() {
            return card_after_pic;
        }

        public String getStatus() {
            return status;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getUnion_id() {
            return union_id;
        }

        public void setUnion_id(String union_id) {
            this.union_id = union_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public String getRemark() {
            return remark;
        }

        public String getModify_time() {
            return modify_time;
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

        public boolean getisComment() {
            return isComment;
        }

        public void setComment(boolean isComment) {
            this.isComment = isComment;
        }
    }
}
