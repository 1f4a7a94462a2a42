/*
 * Holds one result made of a status envelope (code, msg, total and status) plus a list of
 * per-village rating rows in the nested DataBean. Every field is filled only through its setter
 * and read back unchanged. There is no parsing, no check, and no default beyond null for objects
 * and 0 for ints. Each row carries the village name, two comment counters and six averages, with
 * every average kept as a string.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class Official_DegreeBean {

    private String code;
    private String msg;
    /**
     * Kept as text, not a number, so a caller needing a count must parse it and handle null or
     * non-numeric text itself.
     */
    private String total;
    private String status;
    /**
     * setData stores the caller's list reference and getData returns that same list, so edits made
     * through either side show up in both; null until set.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Averages go in and come out as strings, e.g. a value set as "4.5" is returned as exactly
     * that text, so rounding or comparing needs parsing by the caller.
     */
    public static class DataBean {

        private String averagePoint;
        private String villageCultureAverage;
        private String villageProgressAverage;
        private String villageName;
        /**
         * The two comment counters are ints that read 0 when never set, and each is set on its own
         * with nothing relating one to the other.
         */
        private int commentCount;
        private int commentUserCount;
        private String villageManageAverage;
        private String villageLivingAverage;
        private String villageVisageAverage;

        public String getVillageVisageAverage() {
            return villageVisageAverage;
        }

        public void setVillageVisageAverage(String villageVisageAverage) {
            this.villageVisageAverage = villageVisageAverage;
        }

        public String getAveragePoint() {
            return averagePoint;
        }

        public void setAveragePoint(String averagePoint) {
            this.averagePoint = averagePoint;
        }

        public String getVillageLivingAverage() {
            return villageLivingAverage;
        }

        public void setVillageLivingAverage(String villageLivingAverage) {
            this.villageLivingAverage = villageLivingAverage;
        }

        public String getVillageCultureAverage() {
            return villageCultureAverage;
        }

        public void setVillageCultureAverage(String villageCultureAverage) {
            this.villageCultureAverage = villageCultureAverage;
        }

        public String getVillageProgressAverage() {
            return villageProgressAverage;
        }

        public void setVillageProgressAverage(String villageProgressAverage) {
            this.villageProgressAverage = villageProgressAverage;
        }

        public int getCommentUserCount() {
            return commentUserCount;
        }

        public void setCommentUserCount(int commentUserCount) {
            this.commentUserCount = commentUserCount;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public String getVillageManageAverage() {
            return villageManageAverage;
        }

        public void setVillageManageAverage(String villageManageAverage) {
            this.villageManageAverage = villageManageAverage;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }
}
