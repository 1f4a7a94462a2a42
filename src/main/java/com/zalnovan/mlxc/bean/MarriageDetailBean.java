/*
 * Holds one profile record for reading. Alongside status and msg, a data list holds DataBean
 * entries that pair a picture list with an InformationBean of personal details. InformationBean
 * covers home and work regions, personal attributes, contact ids, and target-prefixed fields with
 * min/max bounds and wanted values, all as strings. No constructor or setter writes any field, so
 * only reflection fills the tree, and any absent part reads back as null.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class MarriageDetailBean {
    /**
     * data is a list, so a reader taking the first profile must check for null and empty before
     * calling get(0).
     */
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
         * pic may be null or empty independently of information, so a profile can have details
         * without pictures, and pictures without details.
         */
        private List<PicBean> pic;
        private InformationBean information;

        public List<PicBean> getPic() {
            return pic;
        }

        public InformationBean getInformation() {
            return information;
        }

        /**
         * Each picture entry holds only pic_url, as a string with no format check.
         */
        public static class PicBean {
            private String pic_url;

            public String getPic_url() {
                return pic_url;
            }
        }

        /**
         * Region fields repeat a name/code pattern. home_ has prov, city, area, street and village
         * pairs, while work_ and targetwork_ stop at area. Nothing here ties a name to its code.
         */
        public static class InformationBean {
            private String sex;
            private String home_prov_name;
            private String home_prov_code;
            private String home_city_name;
            private String home_city_code;
            private String home_area_name;
            private String home_area_code;
            private String home_street_name;
            private String home_street_code;
            private String home_village_name;
            private String home_village_code;
            private String work_prov_name;
            private String work_prov_code;
            private String work_city_name;
            private String work_city_code;
            private String work_area_name;
            private String work_area_code;
            private String occupation;
            /**
             * Several attributes appear twice, as a raw value and as a _string form:
             * annual_income, housing, car_matching and marital_status each have a _string partner.
             * The two forms are stored apart, and nothing keeps them consistent.
             */
            private String annual_income_string;
            private String edu_string;
            /**
             * height and weight are strings; "170" must be parsed before comparing it with
             * target_min_height, and Integer.parseInt of "" or of text like "170cm" throws
             * NumberFormatException.
             */
            private String height;
            private String weight;
            /**
             * birth and age are separate fields; age is not derived from birth here, so the two
             * can disagree.
             */
            private String birth;
            private String marital_status_string;
            private String constellation_string;
            private String hobby;
            private String housing_string;
            private String car_matching_string;
            private String family_information_statement;
            /**
             * qq_id, wx_id and phone are plain contact strings; nothing here masks, formats or
             * validates them.
             */
            private String qq_id;
            private String wx_id;
            private String phone;
            private String targetwork_prov_name;
            private String targetwork_prov_code;
            private String targetwork_city_name;
            private String targetwork_city_code;
            private String targetwork_area_name;
            private String targetwork_area_code;
            /**
             * target_edu stands alone, while the profile's own education appears only as
             * edu_string.
             */
            private String target_edu;
            /**
             * Bounds come as min/max string pairs for height, weight and age. Nothing checks that
             * min is not above max, and text comparison misorders numbers, since
             * "9".compareTo("10") is positive, so parse before comparing.
             */
            private String target_min_height;
            private String target_max_height;
            private String target_min_weight;
            private String target_max_weight;
            private String target_min_age;
            private String target_max_age;
            private String target_marital_status_string;
            private String target_annual_income_string;
            private String target_housing_string;
            private String target_car_matching_string;
            /**
             * message is a field of InformationBean and is distinct from the outer msg of
             * MarriageDetailBean.
             */
            private String message;
            /**
             * member_id is text, so ids compare as strings rather than numbers.
             */
            private String member_id;
            private String nick_name;
            private String age;
            private String marital_status;
            private String annual_income;
            private String housing;
            private String car_matching;
            /**
             * target_marital_status is the raw partner of target_marital_status_string, declared
             * far from it. The other target wanted values, income, housing and car matching, have
             * only their _string form.
             */
            private String target_marital_status;

            public String getSex() {
                return sex;
            }

            public String getHome_prov_name() {
                return home_prov_name;
            }

            public String getHome_prov_code() {
                return home_prov_code;
            }

            public String getHome_city_name() {
                return home_city_name;
            }

            public String getHome_city_code() {
                return home_city_code;
            }

            public String getHome_area_name() {
                return home_area_name;
            }

            public String getHome_area_code() {
                return home_area_code;
            }

            public String getHome_street_name() {
                return home_street_name;
            }

            public String getHome_street_code() {
                return home_street_code;
            }

            public String getHome_village_name() {
                return home_village_name;
            }

            public String getHome_village_code() {
                return home_village_code;
            }

            public String getWork_prov_name() {
                return work_prov_name;
            }

            public String getWork_prov_code() {
                return work_prov_code;
            }

            public String getWork_city_name() {
                return work_city_name;
            }

            public String getWork_city_code() {
                return work_city_code;
            }

            public String getWork_area_name() {
                return work_area_name;
            }

            public String getWork_area_code() {
                return work_area_code;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getAnnual_income_string() {
                return annual_income_string;
            }

            public String getEdu_string() {
                return edu_string;
            }

            public String getHeight() {
                return height;
            }

            public String getWeight() {
                return weight;
            }

            public String getBirth() {
                return birth;
            }

            public String getMarital_status_string() {
                return marital_status_string;
            }

            public String getConstellation_string() {
                return constellation_string;
            }

            public String getHobby() {
                return hobby;
            }

            public String getHousing_string() {
                return housing_string;
            }

            public String getCar_matching_string() {
                return car_matching_string;
            }

            public String getFamily_information_statement() {
                return family_information_statement;
            }

            public String getQq_id() {
                return qq_id;
            }

            public String getWx_id() {
                return wx_id;
            }

            public String getPhone() {
                return phone;
            }

            public String getTargetwork_prov_name() {
                return targetwork_prov_name;
            }

            public String getTargetwork_prov_code() {
                return targetwork_prov_code;
            }

            public String getTargetwork_city_name() {
                return targetwork_city_name;
            }

            public String getTargetwork_city_code() {
                return targetwork_city_code;
            }

            public String getTargetwork_area_name() {
                return targetwork_area_name;
            }

            public String getTargetwork_area_code() {
                return targetwork_area_code;
            }

            public String getTarget_edu() {
                return target_edu;
            }

            public String getTarget_min_height() {
                return target_min_height;
            }

            public String getTarget_max_height() {
                return target_max_height;
            }

            public String getTarget_min_weight() {
                return target_min_weight;
            }

            public String getTarget_max_weight() {
                return target_max_weight;
            }

            public String getTarget_min_age() {
                return target_min_age;
            }

            public String getTarget_max_age() {
                return target_max_age;
            }

            public String getTarget_marital_status_string() {
                return target_marital_status_string;
            }

            public String getTarget_annual_income_string() {
                return target_annual_income_string;
            }

            public String getTarget_housing_string() {
                return target_housing_string;
            }

            public String getTarget_car_matching_string() {
                return target_car_matching_string;
            }

            public String getMessage() {
                return message;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getAge() {
                return age;
            }

            public String getMarital_status() {
                return marital_status;
            }

            public String getAnnual_income() {
                return annual_income;
            }

            public String getHousing() {
                return housing;
            }

            public String getCar_matching() {
                return car_matching;
            }

            public String getTarget_marital_status() {
                return target_marital_status;
            }
        }
    }
}
