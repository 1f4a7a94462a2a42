/*
 * Holds a list reply whose DataBean entries each carry comment text, an id, a creation time, a
 * like count, an is_like string and a PersonDetailBean. DataBean and PersonDetailBean both
 * implement Serializable, but the outer class does not. A single entry can therefore be serialized
 * on its own, with its person details included.
 */
package com.zalnovan.mlxc.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectCommentListBean {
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

    /**
     * Serializing a DataBean also writes its personDetail, which works only because
     * PersonDetailBean is Serializable too. Adding a field of a non-serializable type here would
     * make writing fail with NotSerializableException. No serialVersionUID is declared, so the JVM
     * derives one from the class shape, and changing the fields changes that value.
     */
    public static class DataBean implements Serializable {
        private PersonDetailBean personDetail;
        private String commentContent;
        private String createTime;
        private String id;
        private String likeCount;
        private String is_like;

        public PersonDetailBean getPersonDetail() {
            return personDetail;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getIs_like() {
            return is_like;
        }

        public static class PersonDetailBean implements Serializable {
            private String avaitor;
            private String name;
            private String cityName;
            private String areaName;
            private String streetName;
            private String villageName;

            public String getAvaitor() {
                return avaitor;
            }

            public String getName() {
                return name;
            }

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
        }
    }
}
