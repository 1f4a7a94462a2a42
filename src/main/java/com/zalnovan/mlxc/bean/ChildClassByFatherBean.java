/*
 * Holds a flat list of child entries, each with its own name and code plus the code of its parent,
 * so children can be grouped by matching father_level_code.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class ChildClassByFatherBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String son_level_name;
        private String father_level_code;
        private String son_level_code;

        public String getSon_level_name() {
            return son_level_name;
        }

        public String getFather_level_code() {
            return father_level_code;
        }

        public String getSon_level_code() {
            return son_level_code;
        }
    }
}
