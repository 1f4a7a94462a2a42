package com.zalnovan.mlxc.bean;

import java.util.List;

/**
 * The village's satisfaction so far, shown above the survey: its name, the average score and how
 * many members have rated it.
 */
public class DegreeBean {
    private String status;
    private String msg;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String villageName;
        /**
         * Kept as text; parse it before any arithmetic, and expect null when the response omits
         * it.
         */
        private String averagePoint;
        /**
         * Zero when absent, since an int cannot be null.
         */
        private int commentUserCount;

        public String getVillageName() {
            return villageName;
        }

        public String getAveragePoint() {
            return averagePoint;
        }

        public int getCommentUserCount() {
            return commentUserCount;
        }
    }
}
