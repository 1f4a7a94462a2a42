/*
 * Holds a list of replies shaped like CommentReplyBean's plus a comment count, with setters for
 * the like count and like flag so both can change on a held reply.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CommentReplyListBean {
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
         * commentCount is a string too and has no setter.
         */
        private String commentCount;
        private String likeCount;
        private String is_like;
        private PersonDetailBean personDetail;
        private String createTime;
        private String replyContent;

        public String getId() {
            return id;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        /**
         * Takes any string, so keeping likeCount and is_like in step is up to the caller; this
         * class does no arithmetic on the count.
         */
        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public PersonDetailBean getPersonDetail() {
            return personDetail;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        /**
         * The same two strings as in CommentReplyBean, declared in the other order, which changes
         * nothing for the getters.
         */
        public static class PersonDetailBean {
            private String avaitor;
            private String name;

            public String getAvaitor() {
                return avaitor;
            }

            public String getName() {
                return name;
            }
        }
    }
}
