/*
 * Describes detail entries. Each has share picture, title and link strings, one OfficeBean with
 * title, content, reading and modifyTime, and two lists: OfficeFilesBean file URLs and
 * QuestionBean question strings. Callers go from getData() to each entry, then to its office and
 * its lists, and any of these may be null.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class GuideDetaBean {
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
        private String sharePictureUrl;
        private String shareTitle;
        private String shareLink;
        /**
         * A single object, not a list, so each entry has at most one office record.
         */
        private OfficeBean office;
        /**
         * Each element wraps only a fileUrl string. That matches the shape of FileBean.DataBean,
         * but the two are distinct types and cannot be used interchangeably.
         */
        private List<OfficeFilesBean> officeFiles;
        private List<QuestionBean> question;

        public String getSharePictureUrl() {
            return sharePictureUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareLink() {
            return shareLink;
        }

        public OfficeBean getOffice() {
            return office;
        }

        public List<OfficeFilesBean> getOfficeFiles() {
            return officeFiles;
        }

        public List<QuestionBean> getQuestion() {
            return question;
        }

        public static class OfficeBean {
            private String modifyTime;
            private String reading;
            private String title;
            private String content;

            public String getModifyTime() {
                return modifyTime;
            }

            public String getReading() {
                return reading;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        public static class OfficeFilesBean {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }
        }

        public static class QuestionBean {
            private String question;

            public String getQuestion() {
                return question;
            }
        }
    }
}
