/*
 * Holds a land order detail reply as nested objects that are read through getters. At the top are
 * status and msg strings and a data list of DataBean entries; each entry holds one LandOrderBean
 * and six lists of picture holders. No method in the file assigns a field, so each getter returns
 * whatever value was stored by other means, or null if none was. A caller works down the levels,
 * e.g. getData().get(0).getLandOrder().getAmount(), so it has to check each level for null and
 * each list for emptiness before indexing.
 */
package com.zalnovan.mlxc.bean;

import java.util.List;

public class OrderDetailBeanV2 {
    /**
     * Nothing here limits data to one entry or guarantees that it has any, so check its size
     * before indexing.
     */
    private List<DataBean> data;
    /**
     * status and msg are plain strings; this class never compares or parses them.
     */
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

    /**
     * Groups one order with its attachments. landOrder is a single object, but each picture
     * category is its own list, and any of them may be null or empty independently of the others.
     */
    public static class DataBean {
        private LandOrderBean landOrder;
        private List<LandPapersPicBean> landPapersPic;
        private List<ProtocolPicsBean> protocolPics;
        private List<SellerCardPicsBean> sellerCardPics;
        private List<BuyerCardPicsBean> buyerCardPics;
        private List<OtherPicsBean> otherPics;
        private List<OrderSignPicBean> orderSignPic;

        public LandOrderBean getLandOrder() {
            return landOrder;
        }

        public List<LandPapersPicBean> getLandPapersPic() {
            return landPapersPic;
        }

        public List<ProtocolPicsBean> getProtocolPics() {
            return protocolPics;
        }

        public List<SellerCardPicsBean> getSellerCardPics() {
            return sellerCardPics;
        }

        public List<BuyerCardPicsBean> getBuyerCardPics() {
            return buyerCardPics;
        }

        public List<OtherPicsBean> getOtherPics() {
            return otherPics;
        }

        public List<OrderSignPicBean> getOrderSignPic() {
            return orderSignPic;
        }

        /**
         * The five holders that follow share one shape, a single orderPic string, yet they are
         * distinct types with no common supertype. A list of one kind therefore can't be assigned
         * to a field of another kind, and generic handling has to treat each class on its own.
         */
        public static class BuyerCardPicsBean {
            private String orderPic;

            public String getOrderPic() {
                return orderPic;
            }
        }

        public static class LandPapersPicBean {
            private String orderPic;

            public String getOrderPic() {
                return orderPic;
            }
        }

        public static class OtherPicsBean {
            private String orderPic;

            public String getOrderPic() {
                return orderPic;
            }
        }

        public static class ProtocolPicsBean {
            private String orderPic;

            public String getOrderPic() {
                return orderPic;
            }
        }

        public static class SellerCardPicsBean {
            private String orderPic;

            public String getOrderPic() {
                return orderPic;
            }
        }

        /**
         * Every order value, including prices, areas, years and money amounts, is kept as text.
         * Arithmetic or sorting on them needs parsing and a rule for null, empty or non-numeric
         * strings, e.g. "" or "abc" in amount.
         */
        public static class LandOrderBean {
            private String orderTime;
            /**
             * orderPrice and priceUnit are stored apart, as are orderArea and areaUnit; nothing in
             * this class combines them.
             */
            private String orderPrice;
            private String priceUnit;
            private String orderArea;
            private String areaUnit;
            private String orderYear;
            private String earnest;
            private String landFunds;
            private String commission;
            private String amount;
            /**
             * The seller and the buyer each have a name, a phone and a card string held side by
             * side. The only link between these is that they sit in the same object.
             */
            private String seller;
            private String sellTel;
            private String sellCard;
            private String buyer;
            private String buyTel;
            private String buyCard;
            private String leasePremium;
            private String leaseAmount;
            private String contractType;

            public String getOrderTime() {
                return orderTime;
            }

            public String getOrderPrice() {
                return orderPrice;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public String getOrderArea() {
                return orderArea;
            }

            public String getAreaUnit() {
                return areaUnit;
            }

            public String getOrderYear() {
                return orderYear;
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

            public String getSeller() {
                return seller;
            }

            public String getSellTel() {
                return sellTel;
            }

            public String getSellCard() {
                return sellCard;
            }

            public String getBuyer() {
                return buyer;
            }

            public String getBuyTel() {
                return buyTel;
            }

            public String getBuyCard() {
                return buyCard;
            }

            public String getLeasePremium() {
                return leasePremium;
            }

            public String getLeaseAmount() {
                return leaseAmount;
            }

            public String getContractType() {
                return contractType;
            }
        }

        /**
         * Unlike the other picture holders, this one exposes its value as signPic rather than
         * orderPic, so code that reads orderPic can't be reused for it.
         */
        public static class OrderSignPicBean {
            private String signPic;

            public String getSignPic() {
                return signPic;
            }
        }
    }
}
