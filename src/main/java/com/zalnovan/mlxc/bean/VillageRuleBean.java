/*
 * Holds a status, a message and a list of entries. Each entry bundles share details (title, link,
 * picture address, content), a local link and one nested village statute. The statute carries its
 * title, content, creator, effective time, remark and publishing organization as Strings.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class VillageRuleBean {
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

    /**
     * The share fields and localLink sit beside the statute rather than inside it. Reading the
     * statute text therefore goes through getMlxcVillageStatute() first, which returns null when
     * nothing set the statute.
     */
    public static class DataBean {
        private String shareTitle;
        private String shareLink;
        private String sharePictureUrl;
        private String shareContent;
        private String localLink;
        private MlxcVillageStatuteBean mlxcVillageStatute;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getSharePictureUrl() {
            return sharePictureUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getLocalLink() {
            return localLink;
        }

        public MlxcVillageStatuteBean getMlxcVillageStatute() {
            return mlxcVillageStatute;
        }

        /**
         * Every field except publish_organization has a setter, so a caller can rewrite the
         * statute's text fields on an object it holds but can only read the organization.
         */
        public static class MlxcVillageStatuteBean {
            private String title;
            private String content;
            private String creater;
            private String effect_time;
            private String remark_explain;
            private String publish_organization;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreater() {
                return creater;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public String getEffect_time() {
                return effect_time;
            }

            public void setEffect_time(String effect_time) {
                this.effect_time = effect_time;
            }

            public String getRemark_explain() {
                return remark_explain;
            }

            public void setRemark_explain(String remark_explain) {
                this.remark_explain = remark_explain;
            }

            public String getPublish_organization() {
                return publish_organization;
            }
        }
    }
}
