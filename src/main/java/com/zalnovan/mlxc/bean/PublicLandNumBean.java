/*
 * Holds a reply whose entries each give publish_area, sales_area and a url. The areas are strings,
 * not numbers, so summing or comparing them needs parsing and a rule for null or malformed text.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class PublicLandNumBean {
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
        private String publish_area;
        private String sales_area;
        private String url;

        public String getPublish_area() {
            return publish_area;
        }

        public String getSales_area() {
            return sales_area;
        }

        public String getUrl() {
            return url;
        }
    }
}
