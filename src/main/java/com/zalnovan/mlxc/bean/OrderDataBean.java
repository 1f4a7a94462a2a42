/*
 * Holds a status string, with no message field, and a list of DataBean entries, each pairing one
 * LandOrderBean with two picture lists, landBuyPic and landsellPic. The two picture types have the
 * same single orderPic field but are distinct classes, so a list of one cannot be assigned to a
 * field of the other. All fields are private, read through getters and stay null until filled from
 * outside.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class OrderDataBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private LandOrderBean landOrder;
        private List<LandBuyPicBean> landBuyPic;
        private List<LandsellPicBean> landsellPic;

        public LandOrderBean getLandOrder() {
            return landOrder;
        }

        public List<LandBuyPicBean> getLandBuyPic() {
            return landBuyPic;
        }

        public List<LandsellPicBean> getLandsellPic() {
            return landsellPic;
        }

        public static class LandBuyPicBean {
            private String orderPic;

            public String getOrderPic() {
                return orderPic;
            }
        }

        public static class LandsellPicBean {
            private String orderPic;

            public String getOrderPic() {
                return orderPic;
            }
        }

        public static class LandOrderBean {
            /**
             * orderTime is a raw string, so sorting orders by time needs parsing first.
             */
            private String orderTime;
            private String operator;
            private String operatorTel;
            private String buyer;
            private String buyTel;
            private String seller;
            private String sellTel;
            /**
             * earnest, landFunds, commission and amount are all strings. No sum or check in this
             * class ties amount to the other three, and parsing any of them throws on null or
             * non-numeric text.
             */
            private String earnest;
            private String landFunds;
            private String commission;
            private String amount;

            public String getOrderTime() {
                return orderTime;
            }

            public String getOperator() {
                return operator;
            }

            public String getOperatorTel() {
                return operatorTel;
            }

            public String getBuyer() {
                return buyer;
            }

            public String getBuyTel() {
                return buyTel;
            }

            public String getSeller() {
                return seller;
            }

            public String getSellTel() {
                return sellTel;
            }

            public String getEarnest() {
                return earnest;
            }

            public String getLandFunds() {
                return landFunds;
            }

            public String getCommission() {
                return commission;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
