/*
 * Holds a status, a message and a list of entries, each with an int id and adv_pic, adv_title,
 * content, content_remark and land_h5_url strings.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class HomeBannerBean {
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
        /**
         * The only int field; the others are Strings and default to null. An unset id reads as 0,
         * so 0 cannot be told apart from a missing id.
         */
        private int id;
        private String adv_pic;
        private String adv_title;
        private String content;
        private String content_remark;
        private String land_h5_url;

        public int getId() {
            return id;
        }

        public String getAdv_pic() {
            return adv_pic;
        }

        public String getAdv_title() {
            return adv_title;
        }

        public String getContent() {
            return content;
        }

        public String getContent_remark() {
            return content_remark;
        }

        public String getLand_h5_url() {
            return land_h5_url;
        }
    }
}
