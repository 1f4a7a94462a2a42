/*
 * Holds a status and a list of entries, each with one pic string. There is no msg field, and the
 * list may be null or empty.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class PicBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
