/*
 * Holds an order number, an app id and a nested PayWxSignBean of signing values under data, beside
 * a status and a message. The signing values are a timestamp, app id, partner id, prepay id, nonce
 * string, package and sign.
 */
package com.example.greencollege.bean;

import com.google.gson.annotations.SerializedName;

public class CollegeWXPayBean {
    private DataBean data;
    private String status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String order_no;
        private PayWxSignBean pay_wx_sign;
        private String pay_app_id;

        public String getOrder_no() {
            return order_no;
        }

        public PayWxSignBean getPay_wx_sign() {
            return pay_wx_sign;
        }

        public String getPay_app_id() {
            return pay_app_id;
        }

        public static class PayWxSignBean {
            /**
             * Unlike the other signing values, timestamp is an int, not text. Code that passes it
             * on as a string has to convert it.
             */
            private int timestamp;
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * package is a reserved word in Java, so Gson's SerializedName maps the JSON key
             * "package" onto packageX, and getPackageX returns it.
             */
            @SerializedName("package")
            private String packageX;
            private String sign;

            public int getTimestamp() {
                return timestamp;
            }

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
