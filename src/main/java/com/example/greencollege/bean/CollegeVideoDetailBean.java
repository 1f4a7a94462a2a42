/*
 * Holds one video's source, name and id under data, with a status and a message beside it. The id
 * is an int and reads 0 when unset.
 */
package com.example.greencollege.bean;

public class CollegeVideoDetailBean {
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
        private String video_src;
        private String video_name;
        private int id;

        public String getVideo_src() {
            return video_src;
        }

        public String getVideo_name() {
            return video_name;
        }

        public int getId() {
            return id;
        }
    }
}
