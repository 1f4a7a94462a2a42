/*
 * Holds one order's detail under data. It covers the order number and name, and its type both as
 * an int and as ready text in course_type_cn. It also has the amount, the status as text and as a
 * code, and the payment name, total and time. Offline fields give the attendee's name and mobile
 * and the course's time and addresses. Only getters exist, so the bean is read-only once filled.
 */
package com.example.greencollege.bean;

public class CollegeOrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pay_id;
        private String order_no;
        private int course_type;
        private String orderStatus;
        private String order_name;
        private String course_type_cn;
        private String order_amount;
        /**
         * orderStatusCode is a String, not a number, so compare it with equals rather than ==.
         */
        private String orderStatusCode;
        private String offline_user_name;
        private String offline_user_mobile;
        private String offline_course_time;
        private String offline_course_address;
        private String offline_complete_address;
        private String pay_name;
        /**
         * pay_total and order_amount are both text and are returned as received, with no rounding
         * or conversion here.
         */
        private String pay_total;
        private String pay_time;

        public int getPay_id() {
            return pay_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getCourse_type() {
            return course_type;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getCourse_type_cn() {
            return course_type_cn;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrderStatusCode() {
            return orderStatusCode;
        }

        public String getOffline_user_name() {
            return offline_user_name;
        }

        public String getOffline_user_mobile() {
            return offline_user_mobile;
        }

        public String getOffline_course_time() {
            return offline_course_time;
        }

        public String getOffline_course_address() {
            return offline_course_address;
        }

        public String getOffline_complete_address() {
            return offline_complete_address;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getPay_total() {
            return pay_total;
        }

        public String getPay_time() {
            return pay_time;
        }
    }
}
