/*
 * Holds a status, a message and a list of issues for a listing. Each entry pairs one
 * MlxcVillageIssueBean summary, whose eight fields are all strings, with a list of picture
 * strings. The summary carries issue_code, which the detail classes in this document lack.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class DiscussListBean {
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
        private MlxcVillageIssueBean mlxcVillageIssue;
        /**
         * Nothing guarantees this list is non-null or non-empty, so code taking a first picture
         * should check its size before calling get(0).
         */
        private List<MlxcVillageIssuePicsBean> mlxcVillageIssuePics;

        public MlxcVillageIssueBean getMlxcVillageIssue() {
            return mlxcVillageIssue;
        }

        public List<MlxcVillageIssuePicsBean> getMlxcVillageIssuePics() {
            return mlxcVillageIssuePics;
        }

        public static class MlxcVillageIssueBean {
            private String issue_code;
            private String issue_address;
            private String issue_applicant;
            private String issue_time;
            private String modify_time;
            private String reading;
            private String title;
            /**
             * A String, so state checks must compare with equals, not ==.
             */
            private String issue_state;

            public String getIssue_code() {
                return issue_code;
            }

            public String getIssue_address() {
                return issue_address;
            }

            public String getIssue_applicant() {
                return issue_applicant;
            }

            public String getIssue_time() {
                return issue_time;
            }

            public String getModify_time() {
                return modify_time;
            }

            public String getReading() {
                return reading;
            }

            public String getTitle() {
                return title;
            }

            public String getIssue_state() {
                return issue_state;
            }
        }

        public static class MlxcVillageIssuePicsBean {
            private String village_issue_pic;

            public String getVillage_issue_pic() {
                return village_issue_pic;
            }
        }
    }
}
