/*
 * Wraps a list of courses in data, next to a status and a message. Each ListBean gives one
 * course's id, type, pay sort, image source, name and slogan.
 */
package com.example.greencollege.bean;

import java.util.List;

public class CollegeHomeListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * course_type and pay_sort are ints, so an unset value reads as 0 rather than null.
             * That 0 cannot be told apart from a real zero.
             */
            private int course_type;
            private int pay_sort;
            private int id;
            private String main_src;
            private String name;
            private String slogan;

            public int getCourse_type() {
                return course_type;
            }

            public int getPay_sort() {
                return pay_sort;
            }

            public int getId() {
                return id;
            }

            public String getMain_src() {
                return main_src;
            }

            public String getName() {
                return name;
            }

            public String getSlogan() {
                return slogan;
            }
        }
    }
}
