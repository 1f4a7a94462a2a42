/*
 * Carries a status, a message and a list of pages. Each page has a start_time and rows, and each
 * row wraps one goods summary in mlxcZczyGoods. Reaching a title therefore takes
 * getData().get(i).getList().get(j).getMlxcZczyGoods().getTitle(), and any level can be null.
 */
package com.example.mlxcshopping.Bean;

import java.util.List;

public class CommodityListBean {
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
             * The single wrapped object; a row carries nothing else.
             */
            private MlxcZczyGoodsBean mlxcZczyGoods;

            public MlxcZczyGoodsBean getMlxcZczyGoods() {
                return mlxcZczyGoods;
            }

            public static class MlxcZczyGoodsBean {
                private String title;
                private String cover_pic;
                /**
                 * price, price_unit and trans_price are separate strings, so a display such as
                 * price "12" with its unit is put together by the caller.
                 */
                private String price;
                private String price_unit;
                private String is_new;
                private String father_code;
                private String goods_code;
                /**
                 * Only city and area names are carried, with no codes and no province, street or
                 * village, unlike the full goods record in GoodsDataBean.
                 */
                private String city_name;
                private String area_name;
                private String trans_type;
                private String trans_price;

                public String getTitle() {
                    return title;
                }

                public String getCover_pic() {
                    return cover_pic;
                }

                public String getPrice() {
                    return price;
                }

                public String getPrice_unit() {
                    return price_unit;
                }

                public String getIs_new() {
                    return is_new;
                }

                public String getFather_code() {
                    return father_code;
                }

                public String getGoods_code() {
                    return goods_code;
                }

                public String getCity_name() {
                    return city_name;
                }

                public String getArea_name() {
                    return area_name;
                }

                public String getTrans_type() {
                    return trans_type;
                }

                public String getTrans_price() {
                    return trans_price;
                }
            }
        }
    }
}
