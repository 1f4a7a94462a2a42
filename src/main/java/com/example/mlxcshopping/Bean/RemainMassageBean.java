/*
 * Models a list of buyer messages with seller replies: each data entry holds a start_time and a
 * list of ListBean items pairing a buyer's content, nickname, avatar and time with the seller's
 * content, time, real name and avatar. Fields without setters can only be filled by reflection and
 * read as null when absent.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class RemainMassageBean {
    private List<DataBean> data;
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

    public static class DataBean {
        private String start_time;
        private List<ListBean> list;

        public String getStart_time() {
            return start_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String seller_content;
            private String buyer_avatar;
            private String buyer_nick_name;
            private String buyer_content;
            private String buyer_time;
            private String seller_time;
            private int id;
            private String seller_real_name;
            private String seller_avatar;

            public String getSeller_content() {
                return seller_content;
            }

            /**
             * The seller-side fields have setters while the buyer side has none, so a caller can
             * change an item's seller content, time, real name and avatar in place without
             * reloading the list.
             */
            public void setSeller_content(String seller_content) {
                this.seller_content = seller_content;
            }

            public String getBuyer_avatar() {
                return buyer_avatar;
            }

            public String getBuyer_nick_name() {
                return buyer_nick_name;
            }

            public String getBuyer_content() {
                return buyer_content;
            }

            public String getBuyer_time() {
                return buyer_time;
            }

            public String getSeller_time() {
                return seller_time;
            }

            public void setSeller_time(String seller_time) {
                this.seller_time = seller_time;
            }

            public int getId() {
                return id;
            }

            /**
             * seller_real_name and seller_avatar can be set but have no getter in this class.
             */
            public void setSeller_real_name(String seller_real_name) {
                this.seller_real_name = seller_real_name;
            }

            public void setSeller_avatar(String seller_avatar) {
                this.seller_avatar = seller_avatar;
            }
        }
    }
}
