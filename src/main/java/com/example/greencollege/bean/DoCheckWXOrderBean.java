/*
 * Has the same layout as DoCheckAliOrderBean: a status, a message and a data list of payments. The
 * difference is that each payment's pay_info is a nested PayInfoBean with the seven signing values
 * of CollegeWXPayBean's PayWxSignBean, not one string.
 */
package com.example.greencollege.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class DoCheckWXOrderBean {
    private String status;
    private DataBean data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private List<PaymentsBean> payments;

        public List<PaymentsBean> getPayments() {
            return payments;
        }

        public static class PaymentsBean {
            /**
             * Reaching one value takes getData().getPayments().get(n).getPay_info(), so a null
             * data, a null list, a short list or a null pay_info each stop the chain.
             */
            private PayInfoBean pay_info;

            public PayInfoBean getPay_info() {
                return pay_info;
            }

            public static class PayInfoBean {
                private int timestamp;
                private String appid;
                private String partnerid;
                private String prepayid;
                private String noncestr;
                /**
                 * Gson's SerializedName maps the JSON key "package", a Java keyword, onto
                 * packageX.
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
}
