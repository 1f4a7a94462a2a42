/*
 * Holds a two-level tree. Each top-level entry has a name, a picture link and a list of child
 * entries, and each child has a name and a code. Only children carry a code; a parent is known
 * only by its name and picture.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class AllTypeLandNewBean {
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
     * No code here assigns childClass_list, so it stays null unless filled from outside; null and
     * an empty list are different cases for a caller.
     */
    public static class DataBean {
        private List<ChildClassListBean> childClass_list;
        private String father_level_name;
        private String father_level_pic_app;

        public List<ChildClassListBean> getChildClass_list() {
            return childClass_list;
        }

        public String getFather_level_name() {
            return father_level_name;
        }

        public String getFather_level_pic_app() {
            return father_level_pic_app;
        }

        public static class ChildClassListBean {
            private String son_level_name;
            private String son_level_code;

            public String getSon_level_name() {
                return son_level_name;
            }

            public String getSon_level_code() {
                return son_level_code;
            }
        }
    }
}
