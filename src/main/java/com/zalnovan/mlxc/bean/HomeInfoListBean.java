/*
 * Holds a status, a message and a list of entries, each with five strings: classBegin,
 * assetsResources, land, attractInvestment and sharedFarm.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class HomeInfoListBean {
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
         * All five fields are Strings and each may be null, so any that hold numbers must be
         * parsed before counting or summing.
         */
        private String classBegin;
        private String assetsResources;
        private String land;
        private String attractInvestment;
        private String sharedFarm;

        public String getClassBegin() {
            return classBegin;
        }

        public String getAssetsResources() {
            return assetsResources;
        }

        public String getLand() {
            return land;
        }

        public String getAttractInvestment() {
            return attractInvestment;
        }

        public String getSharedFarm() {
            return sharedFarm;
        }
    }
}
