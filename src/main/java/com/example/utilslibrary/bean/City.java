/*
 * Parsed three-level division tree: a list of provinces, each with its cities, each with its
 * areas. Every level stores a code, a name and an isClick mark, and each implements CityInterface
 * with the same four answers. Code written against that interface can therefore show any level the
 * same way. No level has an open flag.
 */
package com.example.utilslibrary.bean;

import com.example.utilslibrary.view.address_selector.CityInterface;

import java.util.List;

/**
 * 省市区三级行政区划；msg 是这份数据的版本号，缓存时和数据一起存下。
 * 每一级都是地址选择器的一项：getCityName() 为名称，getVillageName() 为编码。
 */
public class City {
    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 省
     */
    public static class DataBean implements CityInterface {
        private String prov_code;
        private String prov_name;
        private List<CityListBean> city_list;
        /**
         * Only setIsClick changes this mark and only getvillageclick reads it; it is 0 until set.
         * Each bean keeps its own value, so marking a city touches neither its province nor its
         * areas.
         */
        private int isClick;

        public String getProv_code() {
            return prov_code;
        }

        public String getProv_name() {
            return prov_name;
        }

        public List<CityListBean> getCity_list() {
            return city_list;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }

        @Override
        public String getCityName() {
            return prov_name;
        }

        @Override
        public String getVillageName() {
            return prov_code;
        }

        /**
         * No level of this tree has an open value, so this returns null for provinces, cities and
         * areas alike, and callers must allow for null.
         */
        @Override
        public String getVillageOpen() {
            return null;
        }

        @Override
        public int getvillageclick() {
            return isClick;
        }

        /**
         * 市
         */
        public static class CityListBean implements CityInterface {
            private String city_code;
            private String city_name;
            /**
             * Areas are the bottom level of this class and carry no list below them, so this tree
             * is never more than three levels deep.
             */
            private List<AreaListBean> area_list;
            private int isClick;

            public String getCity_code() {
                return city_code;
            }

            public String getCity_name() {
                return city_name;
            }

            public List<AreaListBean> getArea_list() {
                return area_list;
            }

            public void setIsClick(int isClick) {
                this.isClick = isClick;
            }

            @Override
            public String getCityName() {
                return city_name;
            }

            @Override
            public String getVillageName() {
                return city_code;
            }

            @Override
            public String getVillageOpen() {
                return null;
            }

            @Override
            public int getvillageclick() {
                return isClick;
            }

            /**
             * 区/县
             */
            public static class AreaListBean implements CityInterface {
                private String area_code;
                private String area_name;
                /**
                 * Same rules as the province and city marks: 0 until setIsClick is called, read
                 * back only through getvillageclick.
                 */
                private int isClick;

                public String getArea_code() {
                    return area_code;
                }

                public String getArea_name() {
                    return area_name;
                }

                public void setIsClick(int isClick) {
                    this.isClick = isClick;
                }

                @Override
                public String getCityName() {
                    return area_name;
                }

                @Override
                public String getVillageName() {
                    return area_code;
                }

                @Override
                public String getVillageOpen() {
                    return null;
                }

                @Override
                public int getvillageclick() {
                    return isClick;
                }
            }
        }
    }
}
