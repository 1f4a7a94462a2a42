/*
 * Holds status and message strings with a list of DataBean entries, each one member's record: name
 * and identity strings, two int areas, an address split from prov_name down to village_name, and
 * contact and role strings. The fields are private, read through getters and never assigned here,
 * so the strings stay null and the two ints stay 0 until filled from outside.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class MemberBean {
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
        private String avatar;
        private String nick_name;
        private String member_id;
        private String sex;
        private String birth;
        private String real_name;
        private String id_card;
        /**
         * filed_area and house_area are ints, unlike the string fields around them, so a missing
         * value reads as 0 and cannot be told apart from a real zero.
         */
        private int filed_area;
        private int house_area;
        /**
         * The five address parts are separate strings, so building a full address means joining
         * them and skipping any that are null.
         */
        private String prov_name;
        private String city_name;
        private String area_name;
        private String street_name;
        private String village_name;
        private String phone;
        private String union_id;
        private String modify_time;
        private String role_name;

        public String getAvatar() {
            return avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getId_card() {
            return id_card;
        }

        public int getFiled_area() {
            return filed_area;
        }

        public int getHouse_area() {
            return house_area;
        }

        public String getProv_name() {
            return prov_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getStreet_name() {
            return street_name;
        }

        public String getVillage_name() {
            return village_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUnion_id() {
            return union_id;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getRole_name() {
            return role_name;
        }
    }
}
