/*
 * Carries status, msg and a data list of points, each a yearQuarter label with a cityPrice string.
 * Nothing here sorts the points or parses the prices, so a chart must do both itself.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class LandPriceChartBean {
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
        private String yearQuarter;
        private String cityPrice;

        public String getYearQuarter() {
            return yearQuarter;
        }

        public String getCityPrice() {
            return cityPrice;
        }
    }
}
