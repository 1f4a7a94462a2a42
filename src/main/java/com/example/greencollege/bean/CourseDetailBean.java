package com.example.greencollege.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a course's full detail under data. This includes sharing fields (content, image, title,
 * url), an image source, content, title, price, type and number, and time and address fields with
 * ready text forms. It also has a teacher's mobile, a phone number, and three api_ fields with a
 * status, a message and an order number. The top level has a status string and an int code but,
 * unlike most beans here, no msg.
 */
public class CourseDetailBean {
    private DataBean data;
    private String status;
    /**
     * code is an int, so a response without it reads as 0.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {
        private String share_content;
        private String share_img;
        private String share_title;
        private String share_url;
        private int pay_sort;
        private String main_src;
        private String course_content;
        private int course_type;
        private int course_no;
        private String course_time;
        private String course_address;
        private String complete_address;
        private String api_msg;
        private String course_title;
        /**
         * price is text, while pay_sort, course_type and course_no are ints that read 0 when
         * unset.
         */
        private String price;
        private String limited_number_cn;
        private String course_time_cn;
        private String teacher_mobile;
        /**
         * api_status, api_msg and api_order_no are nested in data, not at the top level, so they
         * cannot be reached whenever data is null.
         */
        private String api_status;
        private String api_order_no;
        /**
         * A Java name cannot start with a digit, so Gson's SerializedName maps the key "400_tel"
         * onto _$400_tel, and get_$400_tel returns it.
         */
        @SerializedName("400_tel")
        private String _$400_tel;

        public String getShare_content() {
            return share_content;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getPay_sort() {
            return pay_sort;
        }

        public String getMain_src() {
            return main_src;
        }

        public String getCourse_content() {
            return course_content;
        }

        public int getCourse_type() {
            return course_type;
        }

        public int getCourse_no() {
            return course_no;
        }

        public String getCourse_time() {
            return course_time;
        }

        public String getCourse_address() {
            return course_address;
        }

        public String getComplete_address() {
            return complete_address;
        }

        public String getApi_msg() {
            return api_msg;
        }

        public String getCourse_title() {
            return course_title;
        }

        public String getPrice() {
            return price;
        }

        public String getLimited_number_cn() {
            return limited_number_cn;
        }

        public String getCourse_time_cn() {
            return course_time_cn;
        }

        public String getTeacher_mobile() {
            return teacher_mobile;
        }

        public String getApi_status() {
            return api_status;
        }

        public String getApi_order_no() {
            return api_order_no;
        }

        public String get_$400_tel() {
            return _$400_tel;
        }
    }
}
