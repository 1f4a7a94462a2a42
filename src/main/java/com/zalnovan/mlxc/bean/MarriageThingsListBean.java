/*
 * Holds a response whose status and message strings sit beside a list of DataBean entries, each
 * pairing one InformationBean with a list of PicBean pictures, a list of CommentreplyBean lines
 * and an is_like string. The nested types only hold data; none refers to its parent, so a picture
 * or comment is linked only to the DataBean whose list holds it. Every field is private with a
 * getter and no assignment here, so objects, lists and strings are null until filled from outside.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class MarriageThingsListBean {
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
        private InformationBean information;
        private List<PicBean> pic;
        private List<CommentreplyBean> commentreply;
        /**
         * is_like is kept as a string, so any check on it compares text rather than a boolean.
         */
        private String is_like;

        public InformationBean getInformation() {
            return information;
        }

        /**
         * Returns the stored list itself, so a null check is needed before looping over it when no
         * pictures were filled.
         */
        public List<PicBean> getPic() {
            return pic;
        }

        public List<CommentreplyBean> getCommentreply() {
            return commentreply;
        }

        public String getIs_like() {
            return is_like;
        }

        public static class PicBean {
            private String pic_url;

            public String getPic_url() {
                return pic_url;
            }
        }

        public static class InformationBean {
            private String paper_code;
            private String avatar;
            private String nick_name;
            private String create_time;
            private String city_name;
            private String title;
            private String content;
            private String video_url;
            /**
             * All four counts are strings, and parsing them, for example with Integer.parseInt,
             * throws on null or non-numeric text.
             */
            private String comment_reply_count;
            private String encourage_count;
            private String comment_count;
            private String share_count;

            public String getPaper_code() {
                return paper_code;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getComment_reply_count() {
                return comment_reply_count;
            }

            public String getEncourage_count() {
                return encourage_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getShare_count() {
                return share_count;
            }
        }

        /**
         * Comment and reply text sit flat in one object here, unlike the nested
         * comment-with-replies shape that MarryThingsDetailBean uses.
         */
        public static class CommentreplyBean {
            private String nick_name;
            private String comment_content;
            private String reply_content;
            private String reply_nick_name;

            public String getNick_name() {
                return nick_name;
            }

            public String getComment_content() {
                return comment_content;
            }

            public String getReply_content() {
                return reply_content;
            }

            public String getReply_nick_name() {
                return reply_nick_name;
            }
        }
    }
}
