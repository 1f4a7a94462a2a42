/*
 * Holds status and message strings with a list of DataBean entries that implement MultiItemEntity,
 * so a BaseRecyclerViewAdapterHelper multi-type adapter can choose each row's layout from
 * getItemType. Fields are filled from outside, and ifreading is the only one callers can change
 * afterwards, through setIfreading.
 */
package com.zalnovan.mlxc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MassageListBeanAct {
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
        private String messagelinktype;
        private String messagelink;
        private String landUrl;
        private String ifreading;
        /**
         * itemType is never set in this class, so unless it is filled from outside every entry
         * reports view type 0 to the adapter.
         */
        private int itemType;
        private String messagetype;
        private String createtime;
        private String messagecontent;
        private String messageavatar;

        public String getId() {
            return id;
        }

        public String getMessagelinktype() {
            return messagelinktype;
        }

        public String getMessagelink() {
            return messagelink;
        }

        public String getLandUrl() {
            return landUrl;
        }

        public String getIfreading() {
            return ifreading;
        }

        /**
         * Changes only this entry in memory; nothing here sends the new value anywhere.
         */
        public void setIfreading(String ifreading) {
            this.ifreading = ifreading;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getMessagetype() {
            return messagetype;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getMessagecontent() {
            return messagecontent;
        }

        public String getMessageavatar() {
            return messageavatar;
        }
    }
}
