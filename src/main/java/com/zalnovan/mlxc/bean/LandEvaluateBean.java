/*
 * Holds status, msg and a data list whose DataBean entries each carry one areaPrice string, which
 * must be parsed before use as a number.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class LandEvaluateBean {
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
        private String areaPrice;

        public String getAreaPrice() {
            return areaPrice;
        }
    }
}
