/*
 * Models a list of withdrawal records: each data entry holds a start_time and a list of ListBean
 * rows with bank icon and name, card amount, withdrawal time and amount, service charge, state and
 * remark. There is no status or msg field, so a response's status or message has nowhere to go in
 * this class.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class WithDrawalRecordBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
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
            private String bank_icon;
            private String bank_name;
            /**
             * Every money value, service_charge included, is a string; no total or net amount is
             * computed here.
             */
            private String card_amount;
            private String withdrawal_time;
            private String withdrawal_amount;
            private String service_charge;
            private String state;
            private String remark;

            public String getBank_icon() {
                return bank_icon;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getCard_amount() {
                return card_amount;
            }

            public String getWithdrawal_time() {
                return withdrawal_time;
            }

            public String getWithdrawal_amount() {
                return withdrawal_amount;
            }

            public String getService_charge() {
                return service_charge;
            }

            public String getState() {
                return state;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
