/*
 * Holds a page of orders under data.list. Each ListBean describes one order: its number, course,
 * pay id, name, amount and status, plus an ItemsBean with a slogan and an image source. Unlike the
 * other fields, can_do and orderStatus have setters, so code holding a row can change these two in
 * place after reading.
 */
package com.example.greencollege.bean;

import java.util.List;

public class CollegeMyOrderListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Holds a list of strings for each order. It is null if never set, and callers must
             * tell that apart from an empty list.
             */
            private List<String> can_do;
            private String order_no;
            private int course_id;
            private int course_type;
            private int pay_id;
            private String order_name;
            private ItemsBean items;
            /**
             * The amount stays as text, so any sum or comparison needs parsing first.
             */
            private String order_amount;
            private String orderStatus;

            public List<String> getCan_do() {
                return can_do;
            }

            public void setCan_do(List<String> can_do) {
                this.can_do = can_do;
            }

            public String getOrder_no() {
                return order_no;
            }

            public int getCourse_id() {
                return course_id;
            }

            public int getCourse_type() {
                return course_type;
            }

            public int getPay_id() {
                return pay_id;
            }

            public String getOrder_name() {
                return order_name;
            }

            public ItemsBean getItems() {
                return items;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            /**
             * Changes only this object's field; nothing else is updated by the call.
             */
            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public static class ItemsBean {
                private String slogan;
                private String src;

                public String getSlogan() {
                    return slogan;
                }

                public String getSrc() {
                    return src;
                }
            }
        }
    }
}
