/*
 * Models a two-level category tree under the usual status and msg fields. Each DataBean pairs one
 * FatherLevelBean with a list of SonLevelListBean children. Parents and children each expose a
 * name, a code and an app picture string. Only children have setters, and only for son_level_name
 * and pic_app, so those two can change after loading while son_level_code and every parent field
 * stay read-only.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class LandTypeBean {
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
        private FatherLevelBean fatherLevel;
        private List<SonLevelListBean> sonLevelList;

        public FatherLevelBean getFatherLevel() {
            return fatherLevel;
        }

        public List<SonLevelListBean> getSonLevelList() {
            return sonLevelList;
        }

        /**
         * The list holds the child objects themselves, so a change made through a setter is seen
         * by every holder of the same DataBean.
         */
        public static class SonLevelListBean {
            private String son_level_name;
            private String pic_app;
            private String son_level_code;

            public String getSon_level_name() {
                return son_level_name;
            }

            public void setSon_level_name(String son_level_name) {
                this.son_level_name = son_level_name;
            }

            public String getPic_app() {
                return pic_app;
            }

            public void setPic_app(String pic_app) {
                this.pic_app = pic_app;
            }

            public String getSon_level_code() {
                return son_level_code;
            }
        }

        public static class FatherLevelBean {
            private String father_level_name;
            private String father_level_code;
            private String father_level_pic_app;

            public String getFather_level_name() {
                return father_level_name;
            }

            public String getFather_level_code() {
                return father_level_code;
            }

            public String getFather_level_pic_app() {
                return father_level_pic_app;
            }
        }
    }
}
