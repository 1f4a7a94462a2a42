/*
 * Models a search response whose data list holds entries of a title and a father_code. Unlike most
 * beans here, DataBean has setters, so a caller can build or edit entries itself as well as
 * receive them parsed.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class SearchBean {
    private String status;
    private List<DataBean> data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String title;
        private String father_code;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFather_code() {
            return father_code;
        }

        public void setFather_code(String father_code) {
            this.father_code = father_code;
        }
    }
}
