/*
 * Holds a status, a message and a list of entries, each with columnFlag, columnExplain and
 * columnPic strings.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class GuideBean {
    private String status;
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
        /**
         * A String, so testing it needs equals, and a null flag must be handled first; calling
         * "x".equals(flag) avoids a NullPointerException.
         */
        private String columnFlag;
        private String columnExplain;
        private String columnPic;

        public String getColumnFlag() {
            return columnFlag;
        }

        public String getColumnExplain() {
            return columnExplain;
        }

        public String getColumnPic() {
            return columnPic;
        }
    }
}
