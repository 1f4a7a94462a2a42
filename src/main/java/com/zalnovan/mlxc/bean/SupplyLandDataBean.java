/*
 * Holds a reply whose entries each give shareTitle, shareUrl and sharePictureUrl strings.
 * ShareInfoBean entries hold the same three values plus shareContent, but the two types are
 * unrelated, so one can't stand in for the other.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class SupplyLandDataBean {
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
        private String shareTitle;
        private String shareUrl;
        private String sharePictureUrl;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSharePictureUrl() {
            return sharePictureUrl;
        }
    }
}
