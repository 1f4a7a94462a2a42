/*
 * Carries a status, a message and a list of pages, each with a start_time and rows; a row pairs
 * one comment record with a list of picture URLs. The comment holds buyer avatar and nickname,
 * content and its time, the reply, the seller member id and an int id.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class EvaluateBean {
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
        private List<ListBean> list;
        private String start_time;

        public List<ListBean> getList() {
            return list;
        }

        public String getStart_time() {
            return start_time;
        }

        public static class ListBean {
            private CommentBean comment;
            /**
             * Pictures sit beside the comment, not inside it, and nothing ties the two, so a row's
             * list can be empty or null while its comment is set.
             */
            private List<PicBean> pic;

            public CommentBean getComment() {
                return comment;
            }

            public List<PicBean> getPic() {
                return pic;
            }

            public static class PicBean {
                private String pic_url;

                public String getPic_url() {
                    return pic_url;
                }
            }

            public static class CommentBean {
                private String seller_member_id;
                /**
                 * The reply is a field of the same record, so a comment and its reply always
                 * travel together.
                 */
                private String comment_reply;
                private String buyer_avatar;
                private String buyer_nick_name;
                private String content_time;
                private String comment_content;
                /**
                 * The only numeric field, defaulting to 0 when unset; every other value is a
                 * string.
                 */
                private int id;

                public String getSeller_member_id() {
                    return seller_member_id;
                }

                public String getComment_reply() {
                    return comment_reply;
                }

                public String getBuyer_avatar() {
                    return buyer_avatar;
                }

                public String getBuyer_nick_name() {
                    return buyer_nick_name;
                }

                public String getContent_time() {
                    return content_time;
                }

                public String getComment_content() {
                    return comment_content;
                }

                public int getId() {
                    return id;
                }
            }
        }
    }
}
