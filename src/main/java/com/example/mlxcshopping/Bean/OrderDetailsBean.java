/*
 * Models the response for a single order's details: each data entry pairs an orderDetail with a
 * system_time, and the detail carries the recipient, goods, prices, order code, lifecycle times,
 * state, member ids and comment flags. Every field is a String with a getter only, so the class
 * holds what was parsed and does no conversion or checking; a key missing from the response reads
 * back as null.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class OrderDetailsBean {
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
        private OrderDetailBean orderDetail;
        /**
         * system_time sits on DataBean, beside orderDetail rather than inside it, so code
         * comparing it with the order times must read both levels.
         */
        private String system_time;

        public OrderDetailBean getOrderDetail() {
            return orderDetail;
        }

        public String getSystem_time() {
            return system_time;
        }

        public static class OrderDetailBean {
            /**
             * create_time and order_create_time are separate fields; neither is derived from the
             * other here, so each is null unless the response sends it.
             */
            private String create_time;
            private String receiving_name;
            private String receiving_phone;
            private String receiving_address;
            private String goods_pic;
            private String goods_title;
            /**
             * Prices, counts and amounts from sigle_price through pay_amount are text; any
             * arithmetic, such as multiplying a price by order_buy_number, needs parsing by the
             * caller, and a non-numeric or null value fails there, not here.
             */
            private String sigle_price;
            private String price_unit;
            private String order_buy_number;
            private String goods_amount;
            private String trans_price;
            private String order_amount;
            private String pay_amount;
            private String order_code;
            /**
             * The five lifecycle times are independent strings; nothing here fills one in for a
             * step the order has not reached.
             */
            private String order_create_time;
            private String order_pay_time;
            private String order_send_time;
            private String order_finish_time;
            private String order_cancel_time;
            /**
             * order_state, trans_type and the if_ flags are plain strings, so every test against
             * them is a string comparison.
             */
            private String order_state;
            private String seller_member_id;
            private String trans_type;
            private String if_comment;
            private String if_comment_reply;
            private String goods_code;
            private String send_code_link;
            private String buyer_member_id;

            public String getCreate_time() {
                return create_time;
            }

            public String getReceiving_name() {
                return receiving_name;
            }

            public String getReceiving_phone() {
                return receiving_phone;
            }

            public String getReceiving_address() {
                return receiving_address;
            }

            public String getGoods_pic() {
                return goods_pic;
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

            public String getGoods_amount() {
                return goods_amount;
            }

            public String getTrans_price() {
                return trans_price;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public String getOrder_code() {
                return order_code;
            }

            public String getOrder_create_time() {
                return order_create_time;
            }

            public String getOrder_pay_time() {
                return order_pay_time;
            }

            public String getOrder_send_time() {
                return order_send_time;
            }

            public String getOrder_finish_time() {
                return order_finish_time;
            }

            public String getOrder_cancel_time() {
                return order_cancel_time;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getSeller_member_id() {
                return seller_member_id;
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

            public String getGoods_code() {
                return goods_code;
            }

            public String getSend_code_link() {
                return send_code_link;
            }

            public String getBuyer_member_id() {
                return buyer_member_id;
            }
        }
    }
}
