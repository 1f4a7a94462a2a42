/*
 * Holds a response whose entries describe land terms: a contact name and phone, a share title,
 * area and money units with their explanations, a duration in years, a flow type explanation and
 * an mlxcpercent value.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class ConfirmLandInfoBean {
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
        /**
         * All ten fields are strings, including the numeric-looking ones such as landdurableyears
         * and mlxcpercent, so callers must parse them before any arithmetic and handle text that
         * does not parse.
         */
        private String linkman;
        private String linkmantel;
        private String shareTitle;
        /**
         * Each unit value comes with a separate explanation field, read through its own getter.
         */
        private String areaunitvalue;
        private String areaunitexplain;
        private String landdurableyears;
        private String monetaryunitvalue;
        private String monetaryunitexplain;
        private String flowtypeexplain;
        private String mlxcpercent;

        public String getLinkman() {
            return linkman;
        }

        public String getLinkmantel() {
            return linkmantel;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getAreaunitvalue() {
            return areaunitvalue;
        }

        public String getAreaunitexplain() {
            return areaunitexplain;
        }

        public String getLanddurableyears() {
            return landdurableyears;
        }

        public String getMonetaryunitvalue() {
            return monetaryunitvalue;
        }

        public String getMonetaryunitexplain() {
            return monetaryunitexplain;
        }

        public String getFlowtypeexplain() {
            return flowtypeexplain;
        }

        public String getMlxcpercent() {
            return mlxcpercent;
        }
    }
}
