/*
 * Holds a response with a status, a message and a list of replies, each with an id, like count,
 * like flag, creation time, reply text and the author's name and avaitor value. Every value is a
 * string, including the count, and none has a setter, so nothing here changes it once filled.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CommentReplyBean {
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
        private String likeCount;
        private String is_like;
        private PersonDetailBean personDetail;
        private String createTime;
        private String replyContent;

        public String getId() {
            return id;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getIs_like() {
            return is_like;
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
         * personDetail is a separate object, so its getter can return null while the reply itself
         * is present.
         */
        public static class PersonDetailBean {
            private String name;
            private String avaitor;

            public String getName() {
                return name;
            }

            public String getAvaitor() {
                return avaitor;
            }
        }
    }
}
