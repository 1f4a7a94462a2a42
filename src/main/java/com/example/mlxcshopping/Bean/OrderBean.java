/*
 * Models an order response whose data list holds one orderDetail per entry, carrying only the
 * goods picture, title and pay amount; OrderDetailsBean.OrderDetailBean carries these three among
 * many more. With getters only, the fields are set solely by reflection and read as null when
 * absent.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class OrderBean {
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

        public OrderDetailBean getOrderDetail() {
            return orderDetail;
        }

        public static class OrderDetailBean {
            private String goods_pic;
            private String goods_title;
            private String pay_amount;

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getPay_amount() {
                return pay_amount;
            }
        }
    }
}
