/*
 * Holds a status envelope (code, msg, status and total) around a list of DataBean entries, each
 * describing one industry park: a single IndustryParkBean with its details, a list of companies
 * and a list of labels. Values pass through setters and getters unchanged, with no parsing or
 * validation, so counts and phone parts stay as strings and every field is null until set. Lists
 * are stored and handed back as the same references, so edits made through a getter's result
 * change this object.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class SuccessfulBean {

    private String code;
    private String msg;
    private String status;
    private String total;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A single object, unlike the two lists below; null when never set, so callers must check
         * it before reading park details.
         */
        private IndustryParkBean industryPark;
        /**
         * Spelled Compay in the field, type and accessor names alike; callers must use that exact
         * spelling.
         */
        private List<IndustryParkCompayBean> industryParkCompay;
        private List<IndustryParkLabelBean> industryParkLabel;

        public IndustryParkBean getIndustryPark() {
            return industryPark;
        }

        public void setIndustryPark(IndustryParkBean industryPark) {
            this.industryPark = industryPark;
        }

        public List<IndustryParkCompayBean> getIndustryParkCompay() {
            return industryParkCompay;
        }

        public void setIndustryParkCompay(List<IndustryParkCompayBean> industryParkCompay) {
            this.industryParkCompay = industryParkCompay;
        }

        public List<IndustryParkLabelBean> getIndustryParkLabel() {
            return industryParkLabel;
        }

        public void setIndustryParkLabel(List<IndustryParkLabelBean> industryParkLabel) {
            this.industryParkLabel = industryParkLabel;
        }

        public static class IndustryParkBean {

            /**
             * Each field is a string with a same-named accessor carrying the underscore, e.g.
             * getIndustry_park_angle_name.
             */
            private String industry_park_code;
            private String industry_park_name;
            private String industry_park_angle_name;
            private String cover_pic;
            /**
             * A count held as text, e.g. "12" rather than 12, so a caller comparing counts must
             * parse it and handle null or non-numeric values itself.
             */
            private String signing_company_num;
            private String industry_park_describe;
            /**
             * tel, tel_flag, zone and ext are stored apart and nothing here joins them, so a
             * caller wanting one number must combine zone, tel and ext itself and decide how
             * tel_flag applies.
             */
            private String tel;
            private String tel_flag;
            private String zone;
            private String ext;
            /**
             * Kept apart from tel and its parts, with no precedence between them set here.
             */
            private String government_direct_phone;

            public String getGovernment_direct_phone() {
                return government_direct_phone;
            }

            public void setGovernment_direct_phone(String government_direct_phone) {
                this.government_direct_phone = government_direct_phone;
            }

            public String getIndustry_park_code() {
                return industry_park_code;
            }

            public void setIndustry_park_code(String industry_park_code) {
                this.industry_park_code = industry_park_code;
            }

            public String getIndustry_park_name() {
                return industry_park_name;
            }

            public void setIndustry_park_name(String industry_park_name) {
                this.industry_park_name = industry_park_name;
            }

            public String getIndustry_park_angle_name() {
                return industry_park_angle_name;
            }

            public void setIndustry_park_angle_name(String industry_park_angle_name) {
                this.industry_park_angle_name = industry_park_angle_name;
            }

            public String getCover_pic() {
                return cover_pic;
            }

            public void setCover_pic(String cover_pic) {
                this.cover_pic = cover_pic;
            }

            public String getSigning_company_num() {
                return signing_company_num;
            }

            public void setSigning_company_num(String signing_company_num) {
                this.signing_company_num = signing_company_num;
            }

            public String getIndustry_park_describe() {
                return industry_park_describe;
            }

            public void setIndustry_park_describe(String industry_park_describe) {
                this.industry_park_describe = industry_park_describe;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTel_flag() {
                return tel_flag;
            }

            public void setTel_flag(String tel_flag) {
                this.tel_flag = tel_flag;
            }

            public String getZone() {
                return zone;
            }

            public void setZone(String zone) {
                this.zone = zone;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }
        }

        /**
         * Wraps only a company name; an entry whose name was never set reads as null.
         */
        public static class IndustryParkCompayBean {

            private String company_name;

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }
        }

        /**
         * Repeats a park code beside the label name; nothing checks that it matches
         * industry_park_code in the IndustryParkBean of the same entry.
         */
        public static class IndustryParkLabelBean {

            private String industry_park_code;
            private String industry_park_label_name;

            public String getIndustry_park_code() {
                return industry_park_code;
            }

            public void setIndustry_park_code(String industry_park_code) {
                this.industry_park_code = industry_park_code;
            }

            public String getIndustry_park_label_name() {
                return industry_park_label_name;
            }

            public void setIndustry_park_label_name(String industry_park_label_name) {
                this.industry_park_label_name = industry_park_label_name;
            }
        }
    }
}
