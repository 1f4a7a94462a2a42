/*
 * Holds a list under data whose entries each give a name, an h5 value and a source string. All are
 * text, read through getters, and null when unset.
 */
package com.example.greencollege.bean;

import java.util.List;

public class SingleClassWareListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String h5;
        private String src;

        public String getName() {
            return name;
        }

        public String getH5() {
            return h5;
        }

        public String getSrc() {
            return src;
        }
    }
}
