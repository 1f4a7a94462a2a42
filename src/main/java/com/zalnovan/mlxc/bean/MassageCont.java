/*
 * Holds status and message strings with a list of DataBean entries, each carrying one int count.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class MassageCont {
    private List<DataBean> data;
    private String status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        /**
         * An int, so it reads 0 rather than null when never filled.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
