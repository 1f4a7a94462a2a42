package com.example.greencollege.bean;

import java.util.List;

public class CollegeHomeTabBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One course category: a tab of the college home (id 0: all courses). */
    public static class DataBean {
        /**
         * A missing id also reads as 0, which is the all-courses tab.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
