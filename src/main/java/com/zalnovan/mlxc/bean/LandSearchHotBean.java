/*
 * Holds status, msg and a data list whose DataBean entries each carry a single title string, which
 * reads as null when absent.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class LandSearchHotBean {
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
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
