/*
 * Holds a response made of a status string, a message string and a list of DataBean entries, each
 * entry a flat set of string fields describing one profile. All fields are private, have getters
 * only and are assigned nowhere in this class, so every value, the list included, stays null until
 * filled from outside.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class MarriageListBean {
    /**
     * getData returns this very list, not a copy, so callers share it, and it is null rather than
     * empty when never set.
     */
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

    public static class DataBean {
        private String marriage_code;
        private String cover_pic;
        /**
         * Weight, height and age are held as text, so a caller that needs numbers must parse them
         * and handle null.
         */
        private String weight;
        private String height;
        private String age;
        private String work_city_name;
        private String work_area_name;
        private String nick_name;
        private String sex;
        private String marital_status;
        private String edu;
        private String hobby;
        private String occupation;
        private String message;

        public String getMarriage_code() {
            return marriage_code;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeight() {
            return height;
        }

        public String getAge() {
            return age;
        }

        public String getWork_city_name() {
            return work_city_name;
        }

        public String getWork_area_name() {
            return work_area_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSex() {
            return sex;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public String getEdu() {
            return edu;
        }

        public String getHobby() {
            return hobby;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getMessage() {
            return message;
        }
    }
}
