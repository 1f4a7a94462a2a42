/*
 * Holds data about an order for a course: the course id, order number, pay code, pay string,
 * account and description. For an offline course it also holds the attendee's name and mobile, the
 * course and full addresses, and the course time nested in OfflineCourseBean. Every field except
 * course_id is a string or an object, so these read null when unset.
 */
package com.example.greencollege.bean;

public class CollegeResultsBean {
    private DataBean data;
    private String status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private int course_id;
        private String order_no;
        private String pay_code;
        private String pay_str;
        private String account;
        private String course_desc;
        /**
         * The course time sits one level deeper than the other offline fields. Reading it takes
         * getOfflineCourse().getCourse_time(), which throws a NullPointerException when
         * offlineCourse is unset.
         */
        private OfflineCourseBean offlineCourse;
        private String user_name;
        private String user_mobile;
        private String course_address;
        private String complete_address;

        public int getCourse_id() {
            return course_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_code() {
            return pay_code;
        }

        public String getPay_str() {
            return pay_str;
        }

        public String getAccount() {
            return account;
        }

        public String getCourse_desc() {
            return course_desc;
        }

        public OfflineCourseBean getOfflineCourse() {
            return offlineCourse;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getCourse_address() {
            return course_address;
        }

        public String getComplete_address() {
            return complete_address;
        }

        public static class OfflineCourseBean {
            private String course_time;

            public String getCourse_time() {
                return course_time;
            }
        }
    }
}
