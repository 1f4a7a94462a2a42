/*
 * Holds status and message strings with a list of DataBean entries, each carrying a pic_type
 * string and three PageBean slots, pageOne to pageThree. Every PageBean has the same shape:
 * pictures, one InformationBean, and share and local strings. The three slots are therefore read
 * the same way, and any of them may be null. All fields are private with getters only and stay
 * null or 0 until filled from outside.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class NewsFarmerLineBean {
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
        private String pic_type;
        /**
         * The three pages are separate fields, not a list, so code that walks them must name each
         * one, and adding a fourth means a new field and getter.
         */
        private PageBean pageOne;
        private PageBean pageTwo;
        private PageBean pageThree;

        public String getPic_type() {
            return pic_type;
        }

        public PageBean getPageOne() {
            return pageOne;
        }

        public PageBean getPageTwo() {
            return pageTwo;
        }

        public PageBean getPageThree() {
            return pageThree;
        }

        public static class PageBean {
            private List<PicBean> pic;
            private InformationBean information;
            private String shareUrl;
            private String shareTitle;
            private String sharePictureUrl;
            private String localUrl;

            public List<PicBean> getPic() {
                return pic;
            }

            public InformationBean getInformation() {
                return information;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getSharePictureUrl() {
                return sharePictureUrl;
            }

            public String getLocalUrl() {
                return localUrl;
            }

            public static class PicBean {
                private String pic_url;

                public String getPic_url() {
                    return pic_url;
                }
            }

            public static class InformationBean {
                /**
                 * if_top is text, so any check on it compares strings, not a boolean.
                 */
                private String if_top;
                private String title;
                private String modify_time;
                private String reading_count;
                private String content;
                /**
                 * id is an int while every other field here is a string, so a missing id reads as
                 * 0.
                 */
                private int id;

                public String getIf_top() {
                    return if_top;
                }

                public String getTitle() {
                    return title;
                }

                public String getModify_time() {
                    return modify_time;
                }

                public String getReading_count() {
                    return reading_count;
                }

                public String getContent() {
                    return content;
                }

                public int getId() {
                    return id;
                }
            }
        }
    }
}
