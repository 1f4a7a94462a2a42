/*
 * Carries a status, a message and a list of comment entries. Each entry pairs a comment with the
 * seller member id, which sits beside the comment here rather than inside it as in EvaluateBean.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class GoodsCommentBean {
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
        private CommentBean comment;
        private String seller_member_id;

        public CommentBean getComment() {
            return comment;
        }

        public String getSeller_member_id() {
            return seller_member_id;
        }

        public static class CommentBean {
            /**
             * Defaults to 0 when unset; the string fields stay null when missing.
             */
            private int id;
            private String comment_reply;
            /**
             * Kept as a string next to the comment text and not interpreted here.
             */
            private String number;
            private String buyer_avatar;
            private String comment_content;
            private String buyer_nick_name;

            public int getId() {
                return id;
            }

            public String getComment_reply() {
                return comment_reply;
            }

            public String getNumber() {
                return number;
            }

            public String getBuyer_avatar() {
                return buyer_avatar;
            }

            public String getComment_content() {
                return comment_content;
            }

            public String getBuyer_nick_name() {
                return buyer_nick_name;
            }
        }
    }
}
