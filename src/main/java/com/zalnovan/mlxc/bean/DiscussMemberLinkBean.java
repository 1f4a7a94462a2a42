/*
 * Holds a status, a message and a list of entries, each with two strings, if_applicant and
 * if_participate.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class DiscussMemberLinkBean {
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
        /**
         * Both flags are Strings rather than booleans, so tests must compare text with equals.
         */
        private String if_applicant;
        private String if_participate;

        public String getIf_applicant() {
            return if_applicant;
        }

        public String getIf_participate() {
            return if_participate;
        }
    }
}
