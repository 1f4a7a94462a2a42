/*
 * Holds a status and a list of entries, each wrapping one MlxcPublicityBean whose only field is
 * shareContent. There is no msg field.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class HeadlineForIdBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reaching the text takes two steps, getMlxcPublicity() and then getShareContent(), and
         * the first may return null.
         */
        private MlxcPublicityBean mlxcPublicity;

        public MlxcPublicityBean getMlxcPublicity() {
            return mlxcPublicity;
        }

        public static class MlxcPublicityBean {
            private String shareContent;

            public String getShareContent() {
                return shareContent;
            }
        }
    }
}
