/*
 * Holds a list response in the same wrapper shape as the park detail bean, with code, msg, status,
 * total and a data list. Each DataBean here carries a single IndustryParkBean and a list of labels
 * rather than four lists. The nested classes reuse the names DataBean, IndustryParkBean and
 * IndustryParkLabelBean from CoopGardenDetailBean, but they are distinct, smaller types. Code
 * touching both must qualify them with the outer class name. All fields are Strings that start
 * null.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CoopHotGardenBean {

    private String code;
    private String msg;
    private String status;
    /**
     * total is text; Integer.parseInt("8") gives 8, and a null total throws NumberFormatException
     * instead of counting as zero.
     */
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

    /**
     * Returns the stored list itself, so changes through the result alter this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A single object, not a list. It stays null if never set, so reading its fields without a
         * check throws NullPointerException.
         */
        private IndustryParkBean industryPark;
        private List<IndustryParkLabelBean> industryParkLabel;

        public IndustryParkBean getIndustryPark() {
            return industryPark;
        }

        public void setIndustryPark(IndustryParkBean industryPark) {
            this.industryPark = industryPark;
        }

        public List<IndustryParkLabelBean> getIndustryParkLabel() {
            return industryParkLabel;
        }

        public void setIndustryParkLabel(List<IndustryParkLabelBean> industryParkLabel) {
            this.industryParkLabel = industryParkLabel;
        }

        /**
         * Seven-field park summary. It has no address, coordinate, contact or policy fields, so
         * those values cannot be read from this type.
         */
        public static class IndustryParkBean {

            private String cover_pic;
            private String industry_park_name;
            private String rent_value;
            private String rent_unit;
            private String industry_park_angle_name;
            private String industry_park_code;
            /**
             * is_like is a String here too, so it is compared with equals and has no default when
             * null.
             */
            private String is_like;

            public String getIndustry_park_code() {
                return industry_park_code;
            }

            public void setIndustry_park_code(String industry_park_code) {
                this.industry_park_code = industry_park_code;
            }

            public String getIs_like() {
                return is_like;
            }

            public void setIs_like(String is_like) {
                this.is_like = is_like;
            }

            public String getCover_pic() {
                return cover_pic;
            }

            public void setCover_pic(String cover_pic) {
                this.cover_pic = cover_pic;
            }

            public String getIndustry_park_name() {
                return industry_park_name;
            }

            public void setIndustry_park_name(String industry_park_name) {
                this.industry_park_name = industry_park_name;
            }

            public String getRent_value() {
                return rent_value;
            }

            public void setRent_value(String rent_value) {
                this.rent_value = rent_value;
            }

            public String getRent_unit() {
                return rent_unit;
            }

            public void setRent_unit(String rent_unit) {
                this.rent_unit = rent_unit;
            }

            public String getIndustry_park_angle_name() {
                return industry_park_angle_name;
            }

            public void setIndustry_park_angle_name(String industry_park_angle_name) {
                this.industry_park_angle_name = industry_park_angle_name;
            }
        }

        /**
         * Unlike the label type in the detail bean, this one has no is_del field, only the park
         * code and label name.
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
