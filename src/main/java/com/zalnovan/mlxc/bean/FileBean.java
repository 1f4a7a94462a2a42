/*
 * Holds a status, a message and a list of entries, each carrying one fileUrl string.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class FileBean {
    private String status;
    /**
     * Null until set from outside, since nothing in the class assigns it.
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
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
