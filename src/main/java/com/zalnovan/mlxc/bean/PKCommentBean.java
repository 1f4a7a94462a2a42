/*
 * Holds a reply listing DataBean entries. Each entry has comment text, comment and like counts, an
 * id, a creation time and a nested PersonDetailBean carrying a name, avaitor and four place names.
 * No method here sets a field, so values come from outside the class and any absent one reads as
 * null.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class PKCommentBean {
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
        private PersonDetailBean personDetail;
        /**
         * commentCount and likeCount are strings. Treating them as numbers needs parsing and a
         * fallback for null or non-numeric text.
         */
        private String commentCount;
        private String id;
        private String createTime;
        private String likeCount;
        private String commentContent;

        public PersonDetailBean getPersonDetail() {
            return personDetail;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getCommentContent() {
            return commentContent;
        }

        /**
         * cityName, areaName, streetName and villageName are four separate strings. Nothing here
         * joins them or checks that any of them is present.
         */
        public static class PersonDetailBean {
            private String cityName;
            private String areaName;
            private String streetName;
            private String villageName;
            private String name;
            private String avaitor;

            public String getCityName() {
                return cityName;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getStreetName() {
                return streetName;
            }

            public String getVillageName() {
                return villageName;
            }

            public String getName() {
                return name;
            }

            public String getAvaitor() {
                return avaitor;
            }
        }
    }
}
