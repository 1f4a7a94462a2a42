/*
 * Holds a list reply in which each DataBean carries comment content, person details and a list of
 * DataBeans replies. Unlike the read-only beans beside it, DataBean can change its is_like and
 * commentCount after it is loaded, and DataBeans exposes setters. Code can therefore update an
 * entry in place instead of reloading the list.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class PKListBean {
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
        private String id;
        /**
         * is_like is text, not a boolean, and it has a setter. The class does no checking, so
         * whatever callers write must match what the readers compare against.
         */
        private String is_like;
        private String likeCount;
        /**
         * replyDetailList is typed with the outer class's DataBeans, not with a class nested in
         * DataBean. It may be null or empty.
         */
        private List<DataBeans> replyDetailList;
        private PersonDetailBean personDetail;
        private String commentContent;
        private String createTime;
        private String commentCount;

        public String getId() {
            return id;
        }

        public String getIs_like() {
            return is_like;
        }

        /**
         * Replaces the stored string without validation; null is accepted.
         */
        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public List<DataBeans> getReplyDetailList() {
            return replyDetailList;
        }

        public PersonDetailBean getPersonDetail() {
            return personDetail;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Overwrites commentCount with the given text exactly as passed.
         */
        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public static class PersonDetailBean {
            private String name;
            private String cityName;
            private String areaName;
            private String streetName;
            private String villageName;
            private String avaitor;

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

            public String getAvaitor() {
                return avaitor;
            }
        }
    }

    /**
     * Mutable reply item. Each setter stores its argument unchanged, null included.
     */
    public static class DataBeans {
        private String memberId;
        private String name;
        private String replyContent;

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }
    }
}
