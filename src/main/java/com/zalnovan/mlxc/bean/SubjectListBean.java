/*
 * Holds a list reply in which each DataBean brings together four things: a PersonDetailBean, a
 * SubjectEntityBean with the item's text, counts and share values, a list of SubjectFileListBean
 * files, and a MyCountBean pair of counts. Everything is read-only except DataBean.tag and
 * SubjectEntityBean.shareCount, whose setters let an entry change in place. Any level may be null
 * and each list may be empty. Callers reading, for example,
 * getData().get(i).getSubjectEntity().getTitle() must guard each step.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class SubjectListBean {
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
        private SubjectEntityBean subjectEntity;
        private List<SubjectFileListBean> subjectFileList;
        /**
         * tag is the only primitive field in the file. It starts at 0 rather than null and can be
         * overwritten through setTag, with no range check.
         */
        private int tag;
        private MyCountBean myCount;

        public PersonDetailBean getPersonDetail() {
            return personDetail;
        }

        public SubjectEntityBean getSubjectEntity() {
            return subjectEntity;
        }

        public List<SubjectFileListBean> getSubjectFileList() {
            return subjectFileList;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public MyCountBean getMyCount() {
            return myCount;
        }

        /**
         * Has the same six strings as the person holders in the comment beans but is a separate
         * type, so objects of the two can't be assigned to each other.
         */
        public static class PersonDetailBean {
            private String name;
            private String avaitor;
            private String cityName;
            private String areaName;
            private String streetName;
            private String villageName;

            public String getName() {
                return name;
            }

            public String getAvaitor() {
                return avaitor;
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

        /**
         * All fifteen fields are strings, including the counts readCount, commentCount, likeCount
         * and shareCount. Incrementing one means parsing the text, adding, and storing the result
         * back as text. For example, "4" is parsed to 4, becomes 5, and is stored as "5". Only
         * shareCount has a setter for this.
         */
        public static class SubjectEntityBean {
            /**
             * type and typeChar are held side by side, with no rule here tying one to the other.
             */
            private String type;
            private String is_like;
            private String id;
            private String shareContent;
            private String sharePictureUrl;
            private String shareLink;
            private String shareTitle;
            private String title;
            private String createTime;
            private String readCount;
            private String content;
            private String commentCount;
            private String typeChar;
            private String likeCount;
            private String shareCount;

            public String getType() {
                return type;
            }

            public String getIs_like() {
                return is_like;
            }

            public String getId() {
                return id;
            }

            public String getShareContent() {
                return shareContent;
            }

            public String getSharePictureUrl() {
                return sharePictureUrl;
            }

            public String getShareLink() {
                return shareLink;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getReadCount() {
                return readCount;
            }

            public String getContent() {
                return content;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public String getTypeChar() {
                return typeChar;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public String getShareCount() {
                return shareCount;
            }

            /**
             * Stores the text unchanged. A null or non-numeric value is accepted and comes back
             * later from getShareCount.
             */
            public void setShareCount(String shareCount) {
                this.shareCount = shareCount;
            }
        }

        /**
         * fileUrl and fileType come as a pair for each file. Nothing here limits fileType to
         * particular values.
         */
        public static class SubjectFileListBean {
            private String fileUrl;
            private String fileType;

            public String getFileUrl() {
                return fileUrl;
            }

            public String getFileType() {
                return fileType;
            }
        }

        /**
         * These two count strings are separate from the entity's own commentCount. Nothing keeps
         * MyCountBean.commentCount and SubjectEntityBean.commentCount in step.
         */
        public static class MyCountBean {
            private String commentCount;
            private String subjectCount;

            public String getCommentCount() {
                return commentCount;
            }

            public String getSubjectCount() {
                return subjectCount;
            }
        }
    }
}
