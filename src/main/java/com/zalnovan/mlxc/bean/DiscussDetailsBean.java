/*
 * Describes an issue in nested form. Each data entry carries a VillageIssueBean with text, times,
 * place, state and counts, plus two separate lists of picture strings, villageIssuePic and
 * villageIssueRemarkPic. Callers walk getData(), then each entry's issue and its two lists. Any
 * level may be null, since nothing in these classes assigns a field.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class DiscussDetailsBean {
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
        private VillageIssueBean villageIssue;
        /**
         * The two picture lists use different element classes even though each wraps one String,
         * so their items cannot be mixed in one typed list.
         */
        private List<VillageIssuePicBean> villageIssuePic;
        private List<VillageIssueRemarkPicBean> villageIssueRemarkPic;

        public VillageIssueBean getVillageIssue() {
            return villageIssue;
        }

        public List<VillageIssuePicBean> getVillageIssuePic() {
            return villageIssuePic;
        }

        public List<VillageIssueRemarkPicBean> getVillageIssueRemarkPic() {
            return villageIssueRemarkPic;
        }

        public static class VillageIssuePicBean {
            private String village_issue_pic;

            public String getVillage_issue_pic() {
                return village_issue_pic;
            }
        }

        public static class VillageIssueRemarkPicBean {
            private String village_issue_remark_pic;

            public String getVillage_issue_remark_pic() {
                return village_issue_remark_pic;
            }
        }

        /**
         * Every field here is a String, including issue_participant_number, reading and the times,
         * so counting or ordering by date needs parsing first.
         */
        public static class VillageIssueBean {
            private String title;
            private String issue_time;
            private String issue_address;
            private String issue_applicant;
            private String content;
            /**
             * For example, a value of "12" must go through Integer.parseInt before it can be
             * compared with another count.
             */
            private String issue_participant_number;
            private String modify_time;
            private String reading;
            private String issue_state;
            private String issue_promoter_member_id;
            /**
             * issue_reject_reason and issue_remark are separate strings, so reading one tells
             * nothing about whether the other is set.
             */
            private String issue_reject_reason;
            private String issue_remark;

            public String getTitle() {
                return title;
            }

            public String getIssue_time() {
                return issue_time;
            }

            public String getIssue_address() {
                return issue_address;
            }

            public String getIssue_applicant() {
                return issue_applicant;
            }

            public String getContent() {
                return content;
            }

            public String getIssue_participant_number() {
                return issue_participant_number;
            }

            public String getModify_time() {
                return modify_time;
            }

            public String getReading() {
                return reading;
            }

            public String getIssue_state() {
                return issue_state;
            }

            public String getIssue_promoter_member_id() {
                return issue_promoter_member_id;
            }

            public String getIssue_reject_reason() {
                return issue_reject_reason;
            }

            public String getIssue_remark() {
                return issue_remark;
            }
        }
    }
}
