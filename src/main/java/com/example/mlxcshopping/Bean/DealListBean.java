/*
 * Carries a status, a message and a list of pages, each with a start_time and rows of a trade
 * amount and trade time, both kept as strings.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class DealListBean {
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
            /**
             * Amounts are strings, so summing rows such as "10" and "5.5" to 15.5 needs parsing by
             * the caller.
             */
            private String trade_amount;
            private String trade_time;

            public String getTrade_amount() {
                return trade_amount;
            }

            public String getTrade_time() {
                return trade_time;
            }
        }
    }
}
