/*
 * Holds only a list of DataBean entries, with no status or message field. Each entry pairs one
 * AdviceEntityBean of text and time strings with a list of AdvicePicListBean picture entries, and
 * all fields stay null until filled from outside.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class Massage_Reply {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private AdviceEntityBean adviceEntity;
        private List<AdvicePicListBean> advicePicList;

        public AdviceEntityBean getAdviceEntity() {
            return adviceEntity;
        }

        public List<AdvicePicListBean> getAdvicePicList() {
            return advicePicList;
        }

        public static class AdviceEntityBean {
            private String content;
            private String answer;
            /**
             * Both times are kept as raw strings, so any formatting or comparison must parse them
             * first.
             */
            private String createTime;
            private String modifyTime;

            public String getContent() {
                return content;
            }

            public String getAnswer() {
                return answer;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getModifyTime() {
                return modifyTime;
            }
        }

        public static class AdvicePicListBean {
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
