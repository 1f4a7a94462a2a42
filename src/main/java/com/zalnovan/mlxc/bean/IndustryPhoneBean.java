/*
 * Wraps status, msg and a data list whose DataBean entries each hold two phone strings,
 * consultation_phone and government_direct_phone. Getters return the fields as held, so a missing
 * list or entry reads as null.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class IndustryPhoneBean {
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
        private String consultation_phone;
        private String government_direct_phone;

        public String getConsultation_phone() {
            return consultation_phone;
        }

        public String getGovernment_direct_phone() {
            return government_direct_phone;
        }
    }
}
