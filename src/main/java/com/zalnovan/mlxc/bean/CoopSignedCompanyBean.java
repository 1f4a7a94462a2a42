/*
 * Holds a response listing industry parks, where each entry pairs one park record with a list of
 * labels. The park record carries a code, cover picture, company name, description, park name and
 * an is_like string, and each label carries only a name.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CoopSignedCompanyBean {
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
         * The park and its label list are separate fields, so a park can come with an empty or
         * null label list.
         */
        private IndustryParkBean industryPark;
        private List<IndustryParkLabelBean> industryParkLabel;

        public IndustryParkBean getIndustryPark() {
            return industryPark;
        }

        public List<IndustryParkLabelBean> getIndustryParkLabel() {
            return industryParkLabel;
        }

        public static class IndustryParkLabelBean {
            private String industry_park_label_name;

            public String getIndustry_park_label_name() {
                return industry_park_label_name;
            }
        }

        public static class IndustryParkBean {
            private String industry_park_code;
            private String cover_pic;
            private String company_name;
            private String description;
            private String industry_park_name;
            /**
             * A string like the rest, so callers compare it as text.
             */
            private String is_like;

            public String getIndustry_park_code() {
                return industry_park_code;
            }

            public String getCover_pic() {
                return cover_pic;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getDescription() {
                return description;
            }

            public String getIndustry_park_name() {
                return industry_park_name;
            }

            public String getIs_like() {
                return is_like;
            }
        }
    }
}
