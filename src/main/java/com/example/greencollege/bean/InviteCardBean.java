/*
 * Holds the text and images of an invite card under data: two logos, a title, a user name, a
 * course time text, two addresses and a page url. data is the only top-level field, with no status
 * or message.
 */
package com.example.greencollege.bean;

public class InviteCardBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String company_logo;
        private String college_logo;
        private String invite_title;
        private String user_name;
        private String course_time_str;
        private String course_address;
        private String complete_address;
        /**
         * All eight fields are strings and read null when unset, so each needs a check before it
         * is shown or loaded.
         */
        private String course_h5_url;

        public String getCompany_logo() {
            return company_logo;
        }

        public String getCollege_logo() {
            return college_logo;
        }

        public String getInvite_title() {
            return invite_title;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCourse_time_str() {
            return course_time_str;
        }

        public String getCourse_address() {
            return course_address;
        }

        public String getComplete_address() {
            return complete_address;
        }

        public String getCourse_h5_url() {
            return course_h5_url;
        }
    }
}
