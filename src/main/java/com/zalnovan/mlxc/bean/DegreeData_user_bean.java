/*
 * Holds a status, a message and a list of entries. Each entry has a village name, a creation time,
 * a score, five int ratings, comment text and a picture.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class DegreeData_user_bean {
    private String status;
    /**
     * Nothing in the class assigns these fields, so each stays null until it is set from outside.
     * Callers should check getData() before iterating.
     */
    private List<DataBean> data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String villageName;
        private String createtime;
        /**
         * Kept as a String while the five ratings below are int, so code doing arithmetic with it
         * must parse it first.
         */
        private String villagePonint;
        private int villageprogress;
        private int villageliving;
        private int villageculture;
        private int villagevisage;
        private int villagemanage;
        private String commentcontent;
        private String villagePic;

        public String getVillageName() {
            return villageName;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getVillagePonint() {
            return villagePonint;
        }

        public int getVillageprogress() {
            return villageprogress;
        }

        public int getVillageliving() {
            return villageliving;
        }

        public int getVillageculture() {
            return villageculture;
        }

        public int getVillagevisage() {
            return villagevisage;
        }

        public int getVillagemanage() {
            return villagemanage;
        }

        public String getCommentcontent() {
            return commentcontent;
        }

        public String getVillagePic() {
            return villagePic;
        }
    }
}
