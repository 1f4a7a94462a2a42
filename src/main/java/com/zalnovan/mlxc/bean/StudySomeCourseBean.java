/*
 * Holds a status and a data list whose entries each carry img, name and slogan strings. There is
 * no msg field, and the list or any string may be null when absent.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class StudySomeCourseBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String name;
        private String slogan;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSlogan() {
            return slogan;
        }
    }
}
