/*
 * Holds a response whose entries each carry two lists: companies, each with a company, a park and
 * a phone, and adverts, each with a picture, a remark and a title.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CoopSignedNumberBean {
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
         * The two lists are separate, so their lengths need not match and an index into one says
         * nothing about the other.
         */
        private List<IndustryParkCompanyBean> industryParkCompany;
        private List<IndustryParkAdvBean> industryParkAdv;

        public List<IndustryParkCompanyBean> getIndustryParkCompany() {
            return industryParkCompany;
        }

        public List<IndustryParkAdvBean> getIndustryParkAdv() {
            return industryParkAdv;
        }

        public static class IndustryParkAdvBean {
            private String adv_pic;
            private String content_remark;
            private String adv_title;

            public String getAdv_pic() {
                return adv_pic;
            }

            public String getContent_remark() {
                return content_remark;
            }

            public String getAdv_title() {
                return adv_title;
            }
        }

        public static class IndustryParkCompanyBean {
            private String company;
            /**
             * industry_park here is a plain string, not a nested park record as in
             * CoopSignedCompanyBean.
             */
            private String industry_park;
            private String phone;

            public String getCompany() {
                return company;
            }

            public String getIndustry_park() {
                return industry_park;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
