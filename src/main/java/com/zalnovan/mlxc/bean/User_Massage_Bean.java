/*
 * Holds only a list of messages, without the status and msg fields the neighbouring beans have.
 * Each message has an id, content, a creation time, a link with its link type, and a read flag.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class User_Massage_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String ifreading;
        private String messagelinktype;
        private String messagelink;
        private String messagecontent;
        private String createtime;

        public String getId() {
            return id;
        }

        public String getIfreading() {
            return ifreading;
        }

        /**
         * The only setter in the class, so a caller can change the read flag on an entry it
         * already holds.
         */
        public void setIfreading(String ifreading) {
            this.ifreading = ifreading;
        }

        public String getMessagelinktype() {
            return messagelinktype;
        }

        public String getMessagelink() {
            return messagelink;
        }

        public String getMessagecontent() {
            return messagecontent;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
