/*
 * Holds a course's lessons, each with its own list of videos. The outer data list gives the
 * lessons, and each DataBean nests a VideosBean list. Fields are only read through getters, and
 * nothing here sets them.
 */
package com.example.greencollege.bean;

import java.util.List;

public class ClassDetailSeriesBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String lesson_no;
        private String lesson_name;
        /**
         * A list field that was never assigned stays null, not empty, so code that loops over
         * videos needs a null check first.
         */
        private List<VideosBean> videos;

        public String getLesson_no() {
            return lesson_no;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public static class VideosBean {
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
}
