/*
 * Holds two parts under data. A CourseBean gives the course's image source, name, slogan, amount
 * and type. An OfflineBean gives a course time, two addresses, a user name and a mobile.
 */
package com.example.greencollege.bean;

public class GenerateOrderBean {
    /**
     * The data class here is DataBeanX rather than DataBean, so code reading this bean refers to
     * GenerateOrderBean.DataBeanX.
     */
    private DataBeanX data;
    private String status;
    private String msg;

    public DataBeanX getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBeanX {
        private CourseBean course;
        /**
         * offline stays null when nothing filled it, so getOffline() needs a null check before its
         * fields are read.
         */
        private OfflineBean offline;

        public CourseBean getCourse() {
            return course;
        }

        public OfflineBean getOffline() {
            return offline;
        }

        public static class CourseBean {
            private String src;
            private String name;
            private String slogan;
            /**
             * amount is text; course_type is the only number in CourseBean.
             */
            private String amount;
            private int course_type;

            public String getSrc() {
                return src;
            }

            public String getName() {
                return name;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getAmount() {
                return amount;
            }

            public int getCourse_type() {
                return course_type;
            }
        }

        public static class OfflineBean {
            private String course_time;
            private String course_address;
            private String complete_address;
            private String user_name;
            private String mobile;

            public String getCourse_time() {
                return course_time;
            }

            public String getCourse_address() {
                return course_address;
            }

            public String getComplete_address() {
                return complete_address;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
