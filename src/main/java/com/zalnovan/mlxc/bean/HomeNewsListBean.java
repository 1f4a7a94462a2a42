/*
 * Holds a status, a message and a list of entries. Each entry pairs one InformationBean (id,
 * pic_type, modify_time, title and reading_count strings) with a local URL, a share title, URL and
 * picture, and a list of PicBean picture URLs. Each entry implements MultiItemEntity, so a
 * multi-type list adapter reads getItemType to decide how to show it.
 */
package com.zalnovan.mlxc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeNewsListBean {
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
        private InformationBean information;
        private String localUrl;
        private String shareTitle;
        private String shareUrl;
        private String sharePictureUrl;
        /**
         * Nothing here ties the length of this list to pic_type, so code choosing a layout by
         * pic_type should still check the list's size before reading items.
         */
        private List<PicBean> pic;
        /**
         * Never assigned in the class, so getItemType returns 0 unless it is set from outside.
         */
        private int itemType;

        public InformationBean getInformation() {
            return information;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSharePictureUrl() {
            return sharePictureUrl;
        }

        public List<PicBean> getPic() {
            return pic;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public static class InformationBean {
            private String id;
            /**
             * A String like the other fields here, so comparing it needs equals.
             */
            private String pic_type;
            private String modify_time;
            private String title;
            private String reading_count;

            public String getId() {
                return id;
            }

            public String getPic_type() {
                return pic_type;
            }

            public String getModify_time() {
                return modify_time;
            }

            public String getTitle() {
                return title;
            }

            public String getReading_count() {
                return reading_count;
            }
        }

        public static class PicBean {
            private String pic_url;

            public String getPic_url() {
                return pic_url;
            }
        }
    }
}
