/*
 * Holds a response whose data is a list of named module groups, each with its own list of module
 * details: type, id, URL, category name and icon URL. Unlike AffairsBean, none of these types is
 * Parcelable, so they can't go into a Bundle as they are.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class AffairsBeanV2 {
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
     * No code here assigns module_details, so a group can hold a name with a null details list,
     * which callers iterating it must tell apart from an empty one.
     */
    public static class DataBean {
        private List<ModuleDetailsBean> module_details;
        private String module_name;

        public List<ModuleDetailsBean> getModule_details() {
            return module_details;
        }

        public String getModule_name() {
            return module_name;
        }

        public static class ModuleDetailsBean {
            private String type;
            private String id;
            private String module_url;
            private String category_name;
            private String icon_url;

            public String getType() {
                return type;
            }

            public String getId() {
                return id;
            }

            public String getModule_url() {
                return module_url;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getIcon_url() {
                return icon_url;
            }
        }
    }
}
