/*
 * Holds status and message strings with a list of DataBean entries, each pairing one
 * SubjectEntityBean with the list of CommentListBean comments under it. Every comment embeds a
 * PersonDetailBean for its writer. Reading a writer therefore goes from entry to comment list to
 * comment to personDetail, and any of these may be null when not filled.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class MyCommentBean {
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
        private SubjectEntityBean subjectEntity;
        private List<CommentListBean> commentList;

        public SubjectEntityBean getSubjectEntity() {
            return subjectEntity;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private PersonDetailBean personDetail;
            /**
             * createTime is a plain string, so ordering comments by time needs parsing first.
             */
            private String createTime;
            private String commentContent;

            public PersonDetailBean getPersonDetail() {
                return personDetail;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCommentContent() {
                return commentContent;
            }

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

        public static class SubjectEntityBean {
            /**
             * typeChar and type are two separate strings held side by side, and this class does
             * not relate one to the other.
             */
            private String typeChar;
            private String title;
            private String id;
            private String type;

            public String getTypeChar() {
                return typeChar;
            }

            public String getTitle() {
                return title;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }
        }
    }
}
