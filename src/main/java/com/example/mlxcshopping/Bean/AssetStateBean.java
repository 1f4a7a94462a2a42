/*
 * Carries a status, a message and a list of pages, each holding a start_time string and a list of
 * order rows. A row describes one order: its code, goods title, picture and goods code,
 * sigle_price and its unit, and the bought number. It also gives the order state, trans_type, two
 * comment flags, a send-code link and the buyer member id.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class AssetStateBean {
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
        private List<ListBean> list;
        /**
         * Stored as a string beside each page's rows; this class neither parses nor compares it.
         */
        private String start_time;

        public List<ListBean> getList() {
            return list;
        }

        public String getStart_time() {
            return start_time;
        }

        public static class ListBean {
            private String order_code;
            private String goods_title;
            /**
             * Price and quantity are strings, so a total such as order_buy_number "2" at
             * sigle_price "3.50" must be parsed by the caller: 2 × 3.50 = 7.00.
             */
            private String sigle_price;
            private String price_unit;
            private String order_buy_number;
            private String goods_pic;
            private String order_state;
            private String trans_type;
            /**
             * Both comment flags are strings rather than booleans, and their values are not
             * interpreted in this class.
             */
            private String if_comment;
            private String if_comment_reply;
            private String send_code_link;
            private String buyer_member_id;
            private String goods_code;

            public String getOrder_code() {
                return order_code;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getSigle_price() {
                return sigle_price;
            }

            public String getPrice_unit() {
                return price_unit;
            }

            public String getOrder_buy_number() {
                return order_buy_number;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getTrans_type() {
                return trans_type;
            }

            public String getIf_comment() {
                return if_comment;
            }

            public String getIf_comment_reply() {
                return if_comment_reply;
            }

            public String getSend_code_link() {
                return send_code_link;
            }

            public String getBuyer_member_id() {
                return buyer_member_id;
            }

            public String getGoods_code() {
                return goods_code;
            }
        }
    }
}
