/*
 * Holds a status, a message and a list of entries, each with creater, createTime and content
 * strings.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class FollowUpBean {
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
        private String creater;
        /**
         * Kept as text, so ordering entries by time needs parsing rather than string comparison,
         * unless the format happens to sort lexically.
         */
        private String createTime;
        private String content;

        public String getCreater() {
            return creater;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
