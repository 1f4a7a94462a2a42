/*
 * Holds a reply whose entries each carry four share values: shareUrl, shareContent, shareTitle and
 * sharePictureUrl. Nothing here checks that they are present together. Code building a share from
 * one entry must allow for any of them being null.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class ShareInfoBean {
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
        private String shareUrl;
        private String shareContent;
        private String shareTitle;
        private String sharePictureUrl;

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getSharePictureUrl() {
            return sharePictureUrl;
        }
    }
}
