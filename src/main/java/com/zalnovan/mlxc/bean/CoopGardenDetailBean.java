/*
 * Holds one response of park detail data as plain mutable fields: an outer wrapper with code, msg,
 * status and total around a data list of DataBean entries. Each DataBean groups four separate
 * lists of nested records for parks, files, companies and labels. Nothing is computed. Every
 * getter returns the stored value and every setter replaces it, so a caller fills the object
 * through setters and then walks data, then each DataBean list, to reach the records. No
 * constructor is declared anywhere, so each class is built with the implicit no-arg constructor.
 * All fields start null except the two park coordinates, which start at 0.0.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class CoopGardenDetailBean {

    /**
     * code, status and total are kept as Strings. A check against a result value must use equals,
     * not ==. total must be parsed before arithmetic: Integer.parseInt("12") gives 12, while a
     * null or non-numeric total makes the parse throw NumberFormatException.
     */
    private String code;
    private String msg;
    private String status;
    private String total;
    /**
     * Stays null until setData runs, so a caller iterating it must guard against null as well as
     * against an empty list.
     */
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
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show up
     * here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of data. Its four lists are independent of each other, so one DataBean may hold
     * one park, zero files and three companies. Any of the four lists stays null if it was never
     * set.
     */
    public static class DataBean {
        private List<IndustryParkBean> industryPark;
        private List<IndustryParkFilesBean> industryParkFiles;
        private List<IndustryParkCompayBean> industryParkCompay;
        private List<IndustryParkLabelBean> industryParkLabel;

        /**
         * Returns the park list directly; a single-park result still arrives as a list, so callers
         * usually read element 0 after checking size.
         */
        public List<IndustryParkBean> getIndustryPark() {
            return industryPark;
        }

        public void setIndustryPark(List<IndustryParkBean> industryPark) {
            this.industryPark = industryPark;
        }

        public List<IndustryParkFilesBean> getIndustryParkFiles() {
            return industryParkFiles;
        }

        public void setIndustryParkFiles(List<IndustryParkFilesBean> industryParkFiles) {
            this.industryParkFiles = industryParkFiles;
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

        /**
         * Full park record: location text, rent, cover picture, counters, descriptive texts,
         * several policy texts, contact fields, a like flag and map coordinates. Every field
         * except the coordinates is a String, including counts such as collection_num and
         * signing_company_num, which must be parsed before any arithmetic.
         */
        public static class IndustryParkBean {

            /**
             * all_address sits beside the separate prov_name to village_name fields. Nothing here
             * builds one from the others, so both must be filled if both are read.
             */
            private String all_address;
            private String industry_park_code;
            private String industry_park_name;
            private String industry_park_angle_name;
            /**
             * rent_value is text, so a value like "12.5" needs Double.parseDouble before
             * arithmetic. rent_unit is stored apart and never joined to it here.
             */
            private String rent_value;
            private String rent_unit;
            private String cover_pic;
            private String collection_num;
            private String prov_name;
            private String city_name;
            private String area_name;
            private String street_name;
            private String village_name;
            /**
             * A count held as a String; Integer.parseInt("3") gives 3, and an empty or null value
             * throws rather than giving 0.
             */
            private String signing_company_num;
            private String industry_park_describe;
            private String industry_park_invite_bids;
            private String industry_park_address;
            private String industry_park_develop_condition;
            private String industry_park_plan_build;
            /**
             * The six policy fields are independent free-text Strings. None is required, and an
             * unset one stays null rather than empty.
             */
            private String tax_policy;
            private String supportive_policy;
            private String finance_policy;
            private String personnel_policy;
            private String knowledge_policy;
            private String other_policy;
            /**
             * tel, tel_flag, zone and ext are four separate Strings. This class neither formats
             * nor combines them into one number.
             */
            private String tel;
            private String tel_flag;
            private String zone;
            private String ext;
            /**
             * is_like is a String, not a boolean, so it is compared by text, and a null value has
             * no default.
             */
            private String is_like;
            /**
             * longitude and latitude are primitive doubles, so an unset position reads as 0.0, 0.0
             * rather than null. This object alone cannot tell a missing coordinate from a real
             * zero.
             */
            private double longitude;
            private double latitude;

            public String getAll_address() {
                return all_address;
            }

            public void setAll_address(String all_address) {
                this.all_address = all_address;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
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

            public String getRent_value() {
                return rent_value;
            }

            public void setRent_value(String rent_value) {
                this.rent_value = rent_value;
            }

            public String getIs_like() {
                return is_like;
            }

            public void setIs_like(String is_like) {
                this.is_like = is_like;
            }

            public String getRent_unit() {
                return rent_unit;
            }

            public void setRent_unit(String rent_unit) {
                this.rent_unit = rent_unit;
            }

            public String getCover_pic() {
                return cover_pic;
            }

            public void setCover_pic(String cover_pic) {
                this.cover_pic = cover_pic;
            }

            public String getCollection_num() {
                return collection_num;
            }

            public void setCollection_num(String collection_num) {
                this.collection_num = collection_num;
            }

            public String getProv_name() {
                return prov_name;
            }

            public void setProv_name(String prov_name) {
                this.prov_name = prov_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getStreet_name() {
                return street_name;
            }

            public void setStreet_name(String street_name) {
                this.street_name = street_name;
            }

            public String getVillage_name() {
                return village_name;
            }

            public void setVillage_name(String village_name) {
                this.village_name = village_name;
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

            public String getIndustry_park_invite_bids() {
                return industry_park_invite_bids;
            }

            public void setIndustry_park_invite_bids(String industry_park_invite_bids) {
                this.industry_park_invite_bids = industry_park_invite_bids;
            }

            public String getIndustry_park_address() {
                return industry_park_address;
            }

            public void setIndustry_park_address(String industry_park_address) {
                this.industry_park_address = industry_park_address;
            }

            public String getIndustry_park_develop_condition() {
                return industry_park_develop_condition;
            }

            public void setIndustry_park_develop_condition(String industry_park_develop_condition) {
                this.industry_park_develop_condition = industry_park_develop_condition;
            }

            public String getIndustry_park_plan_build() {
                return industry_park_plan_build;
            }

            public void setIndustry_park_plan_build(String industry_park_plan_build) {
                this.industry_park_plan_build = industry_park_plan_build;
            }

            public String getTax_policy() {
                return tax_policy;
            }

            public void setTax_policy(String tax_policy) {
                this.tax_policy = tax_policy;
            }

            public String getSupportive_policy() {
                return supportive_policy;
            }

            public void setSupportive_policy(String supportive_policy) {
                this.supportive_policy = supportive_policy;
            }

            public String getFinance_policy() {
                return finance_policy;
            }

            public void setFinance_policy(String finance_policy) {
                this.finance_policy = finance_policy;
            }

            public String getPersonnel_policy() {
                return personnel_policy;
            }

            public void setPersonnel_policy(String personnel_policy) {
                this.personnel_policy = personnel_policy;
            }

            public String getKnowledge_policy() {
                return knowledge_policy;
            }

            public void setKnowledge_policy(String knowledge_policy) {
                this.knowledge_policy = knowledge_policy;
            }

            public String getOther_policy() {
                return other_policy;
            }

            public void setOther_policy(String other_policy) {
                this.other_policy = other_policy;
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
         * Holds one file_url per entry, so a DataBean with several URLs carries several entries in
         * industryParkFiles.
         */
        public static class IndustryParkFilesBean {

            private String file_url;

            public String getFile_url() {
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }
        }

        /**
         * Company record that repeats park fields (code, name, angle name, rent value and unit,
         * cover picture) next to its own company_name, description and state. These copies are
         * separate from IndustryParkBean's, and nothing here keeps them equal.
         */
        public static class IndustryParkCompayBean {

            private String company_name;
            private String cover_pic;
            private String industry_park_code;
            private String industry_park_name;
            private String industry_park_angle_name;
            private String rent_value;
            private String rent_unit;
            private String description;
            /**
             * state is free text; no set of allowed values is enforced here.
             */
            private String state;

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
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

            public String getCover_pic() {
                return cover_pic;
            }

            public void setCover_pic(String cover_pic) {
                this.cover_pic = cover_pic;
            }
        }
        /**
         * Label entry for a park. Besides the name, it carries its own park code and an is_del
         * String.
         */
        public static class IndustryParkLabelBean {

            /**
             * Each label repeats industry_park_code, so labels from the list can be grouped by
             * code without consulting the enclosing DataBean.
             */
            private String industry_park_code;
            private String industry_park_label_name;
            /**
             * is_del is only stored. This class does no filtering, so any skipping of entries by
             * this flag is left to whoever reads industryParkLabel.
             */
            private String is_del;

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

            public String getIs_del() {
                return is_del;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }
        }
    }
}
