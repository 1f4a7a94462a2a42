/*
 * Carries a status, a message and a list of goods detail records. Each record groups the goods
 * fields, a list of pictures and the seller's avatar and member id. The record and all three
 * nested classes implement Serializable, but the outer response does not. A record can therefore
 * go through Java serialization on its own, while writing the whole response throws
 * NotSerializableException.
 */
package com.example.mlxcshopping.Bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDataBean {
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

    /**
     * Serializing a record also writes every object it reaches, so the picList instance must
     * itself be serializable, or writeObject throws NotSerializableException. No serialVersionUID
     * is declared, so the JVM derives one from the class shape, and adding or removing a field
     * makes copies serialized earlier fail to load.
     */
    public static class DataBean implements Serializable {
        private MlxcZczyGoodsBean mlxcZczyGoods;
        private List<PicListBean> picList;
        private SellerMemberDetailBean sellerMemberDetail;

        public MlxcZczyGoodsBean getMlxcZczyGoods() {
            return mlxcZczyGoods;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public SellerMemberDetailBean getSellerMemberDetail() {
            return sellerMemberDetail;
        }

        /**
         * The full goods record: text, category codes, pricing, amounts, phone, goods and pick-up
         * addresses, five place levels as code and name pairs, coordinates, state, media, seller
         * id and creator. Every field is a String, including prices and coordinates.
         */
        public static class MlxcZczyGoodsBean implements Serializable {
            private String title;
            private String content;
            private String father_code;
            private String is_new;
            private String trans_type;
            private String son_code;
            private String son_name;
            /**
             * price, old_price and trans_price are separate strings; a drop such as old_price "20"
             * against price "15" gives 5 only after the caller parses both.
             */
            private String price;
            private String price_unit;
            /**
             * min_amount and max_amount are strings; this class neither parses them nor checks
             * that the min is not above the max.
             */
            private String min_amount;
            private String max_amount;
            private String phone;
            private String trans_price;
            private String goods_address;
            private String prov_code;
            private String prov_name;
            private String city_code;
            private String city_name;
            private String area_code;
            private String area_name;
            private String street_code;
            private String street_name;
            private String village_code;
            private String village_name;
            /**
             * Coordinates are strings too, so a value such as "120.15" must be parsed to a number
             * before any distance or map use.
             */
            private String longitude;
            private String latitude;
            private String old_price;
            private String state;
            private String goods_video;
            private String pick_address;
            private String cover_pic;
            private String goods_code;
            /**
             * The goods record carries a seller member id of its own beside sellerMemberDetail's
             * member_id; nothing here checks that the two match.
             */
            private String seller_member_id;
            private String creater;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getFather_code() {
                return father_code;
            }

            public String getIs_new() {
                return is_new;
            }

            public String getTrans_type() {
                return trans_type;
            }

            public String getSon_code() {
                return son_code;
            }

            public String getSon_name() {
                return son_name;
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

            public String getMax_amount() {
                return max_amount;
            }

            public String getPhone() {
                return phone;
            }

            public String getTrans_price() {
                return trans_price;
            }

            public String getGoods_address() {
                return goods_address;
            }

            public String getProv_code() {
                return prov_code;
            }

            public String getProv_name() {
                return prov_name;
            }

            public String getCity_code() {
                return city_code;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getArea_code() {
                return area_code;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getStreet_code() {
                return street_code;
            }

            public String getStreet_name() {
                return street_name;
            }

            public String getVillage_code() {
                return village_code;
            }

            public String getVillage_name() {
                return village_name;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getOld_price() {
                return old_price;
            }

            public String getState() {
                return state;
            }

            public String getGoods_video() {
                return goods_video;
            }

            public String getPick_address() {
                return pick_address;
            }

            public String getCover_pic() {
                return cover_pic;
            }

            public String getGoods_code() {
                return goods_code;
            }

            public String getSeller_member_id() {
                return seller_member_id;
            }

            public String getCreater() {
                return creater;
            }
        }

        public static class PicListBean implements Serializable {
            private String pic_url;
            /**
             * Defaults to 0 when unset.
             */
            private int id;

            public String getPic_url() {
                return pic_url;
            }

            public int getId() {
                return id;
            }
        }

        /**
         * Carries only the seller's avatar and member id.
         */
        public static class SellerMemberDetailBean implements Serializable {
            private String avatar;
            private String member_id;

            public String getAvatar() {
                return avatar;
            }

            public String getMember_id() {
                return member_id;
            }
        }
    }
}
