/*
 * Holds a response with a message, a status and a list of entries carrying only an is_like string.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CoopCollectBean {
    private String msg;
    private List<DataBean> data;
    private String status;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class DataBean {
        private String is_like;

        public String getIs_like() {
            return is_like;
        }
    }
}
