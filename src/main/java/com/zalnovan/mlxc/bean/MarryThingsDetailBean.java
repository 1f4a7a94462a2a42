/*
 * Holds a response of status and message strings plus a list of DataBean entries, each with
 * pictures, an InformationBean, an is_like string and a list of CommentreplyBean threads. Each
 * thread is one InformationcommentBean with a list of InformationreplyBean entries under it, so
 * replies are reached only through the comment they belong to. Every field is private, read
 * through getters and never set in this class, so values stay null until filled from outside.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class MarryThingsDetailBean {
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
        private List<PicBean> pic;
        private InformationBean information;
        private String is_like;
        private List<CommentreplyBean> commentreply;

        public List<PicBean> getPic() {
            return pic;
        }

        public InformationBean getInformation() {
            return information;
        }

        public String getIs_like() {
            return is_like;
        }

        public List<CommentreplyBean> getCommentreply() {
            return commentreply;
        }

        /**
         * Groups one top comment with its replies. Walking a thread means reading
         * getInformationcomment, then looping over getInformationreply, which may be null when no
         * replies were filled.
         */
        public static class CommentreplyBean {
            private InformationcommentBean informationcomment;
            private List<InformationreplyBean> informationreply;

            public InformationcommentBean getInformationcomment() {
                return informationcomment;
            }

            public List<InformationreplyBean> getInformationreply() {
                return informationreply;
            }

            public static class InformationcommentBean {
                /**
                 * comment_code is the only identifier kept per comment; replies carry no code of
                 * their own, only a name and text.
                 */
                private String comment_code;
                private String avatar;
                private String nick_name;
                private String create_time;
                private String comment_content;

                public String getComment_code() {
                    return comment_code;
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

                public String getComment_content() {
                    return comment_content;
                }
            }

            /**
             * Replies hold just nick_name and reply_content, so the comment they answer is known
             * only from the list that contains them.
             */
            public static class InformationreplyBean {
                private String nick_name;
                private String reply_content;

                public String getNick_name() {
                    return nick_name;
                }

                public String getReply_content() {
                    return reply_content;
                }
            }
        }

        public static class PicBean {
            private String pic_url;

            public String getPic_url() {
                return pic_url;
            }
        }

        /**
         * Unlike the InformationBean in MarriageThingsListBean, this one has no paper_code or
         * comment_reply_count field, so code moving data between the two types cannot read those
         * here.
         */
        public static class InformationBean {
            private String video_url;
            private String avatar;
            private String nick_name;
            private String city_name;
            private String create_time;
            private String title;
            private String content;
            /**
             * Counts are strings, and parsing them throws on null or non-numeric text.
             */
            private String comment_count;
            private String share_count;
            private String encourage_count;

            public String getVideo_url() {
                return video_url;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getShare_count() {
                return share_count;
            }

            public String getEncourage_count() {
                return encourage_count;
            }
        }
    }
}
