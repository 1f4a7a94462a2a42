/*
 * Models a list response: a status and msg string beside a list of DataBean entries, each holding
 * a start_time and a list of goods items with cover picture, title, is_new, old and current price,
 * price unit, minimum amount and goods code. There are no setters or constructors, so values come
 * in only by reflection (such as Gson parsing), and every getter returns null for a key the
 * response left out.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class MyMarkBean {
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
        private String start_time;

        public List<ListBean> getList() {
            return list;
        }

        public String getStart_time() {
            return start_time;
        }

        public static class ListBean {
            private String cover_pic;
            private String title;
            /**
             * is_new and all prices are kept as strings, so callers compare or parse the text
             * themselves; nothing here converts them.
             */
            private String is_new;
            private String old_price;
            private String price;
            private String price_unit;
            private String min_amount;
            private String goods_code;

            public String getCover_pic() {
                return cover_pic;
            }

            public String getTitle() {
                return title;
            }

            public String getIs_new() {
                return is_new;
            }

            public String getOld_price() {
                return old_price;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_unit() {
                return price_unit;
            }

            public String getMin_amount() {
                return min_amount;
            }

            public String getGoods_code() {
                return goods_code;
            }
        }
    }
}
