/*
 * Holds a flat list of videos with the same three fields as a series lesson's VideosBean, but
 * without grouping them into lessons.
 */
package com.example.greencollege.bean;

import java.util.List;

public class ClassDetailSingleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String i;
        private String video_name;

        public int getId() {
            return id;
        }

        public String getI() {
            return i;
        }

        public String getVideo_name() {
            return video_name;
        }
    }
}
