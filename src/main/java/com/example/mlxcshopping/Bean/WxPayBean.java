/*
 * Models a payment-request response whose data entries carry appid, mch_id, prepay_id, nonce_str,
 * timestamp, result_package and sign, all as strings exactly as parsed. With getters only, the
 * values cannot be changed after parsing, and a missing key reads back as null.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class WxPayBean {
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
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * timestamp is a string, not a number, so it is passed on as received.
         */
        private String timestamp;
        private String result_package;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getResult_package() {
            return result_package;
        }

        public String getSign() {
            return sign;
        }
    }
}
