/*
 * Holds a code and a list of entries, each with an is_myst_update flag, a link and a message, all
 * kept as strings.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class AppUpBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The flag is a String, so callers compare text rather than test a boolean.
         */
        private String is_myst_update;
        private String update_link;
        private String update_message;

        public String getIs_myst_update() {
            return is_myst_update;
        }

        public String getUpdate_link() {
            return update_link;
        }

        public String getUpdate_message() {
            return update_message;
        }
    }
}
