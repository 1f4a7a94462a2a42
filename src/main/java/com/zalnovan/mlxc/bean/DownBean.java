/*
 * Holds a status and a list of entries, each with content, title, picture, a download URL and a
 * signing URL, all strings. Unlike most beans here it has no msg field.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class DownBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String villageDownloadContent;
        private String villageDownloadTitle;
        private String villageDownloadPic;
        /**
         * The two URLs are separate fields, so either can be null while the other is set.
         */
        private String villageDownloadUrl;
        private String villageSigningUrl;

        public String getVillageDownloadContent() {
            return villageDownloadContent;
        }

        public String getVillageDownloadTitle() {
            return villageDownloadTitle;
        }

        public String getVillageDownloadPic() {
            return villageDownloadPic;
        }

        public String getVillageDownloadUrl() {
            return villageDownloadUrl;
        }

        public String getVillageSigningUrl() {
            return villageSigningUrl;
        }
    }
}
