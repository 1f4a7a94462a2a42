/*
 * Holds a status, a message and a list of entries. Each entry has id, title, share, link, picture,
 * top, time and reading strings, and reports an int item type through MultiItemEntity. A
 * BaseRecyclerViewAdapterHelper multi-type adapter uses that type to choose each entry's layout.
 */
package com.zalnovan.mlxc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Headlines {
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

    public static class DataBean implements MultiItemEntity {
        private String id;
        private String shareTitle;
        private String shareLink;
        private String sharePictureUrl;
        private String shareContent;
        private String localLink;
        /**
         * top is a String, so a check on it must compare text with equals.
         */
        private String top;
        private String pictureUrl;
        private String modifyTime;
        private String reading;
        private String title;
        /**
         * Nothing in the class assigns itemType, so getItemType returns 0 unless the field is
         * filled from outside.
         */
        private int itemType;

        public String getId() {
            return id;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getSharePictureUrl() {
            return sharePictureUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getLocalLink() {
            return localLink;
        }

        public String getTop() {
            return top;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getReading() {
            return reading;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
