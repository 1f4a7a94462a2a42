/*
 * One bean type serves the two levels below an area: getCityName takes street_name when it is
 * present and village_name otherwise, so either list can be passed to code that takes
 * CityInterface.
 */
package com.example.utilslibrary.bean;

import com.example.utilslibrary.view.address_selector.CityInterface;

import java.util.List;

/**
 * 某区县下的镇/街道列表，或某镇/街道下的村列表（同一结构，按请求填 street_* 或 village_*）。
 */
public class StreetBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements CityInterface {
        private String street_code;
        private String street_name;
        private String village_code;
        private String village_name;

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

        /**
         * 地址选择器中显示的名称：镇/街道列表显示镇名，村列表显示村名
         */
        @Override
        public String getCityName() {
            // If a reply filled both names, the street name would be shown and the village name
            // ignored.
            return street_name != null ? street_name : village_name;
        }

        /**
         * 村名
         */
        @Override
        public String getVillageName() {
            // This is a name, not a code as in City; for a street entry with no village name it is
            // null.
            return village_name;
        }

        @Override
        public String getVillageOpen() {
            return null;
        }

        @Override
        public int getvillageclick() {
            // No click mark is stored at this level, so every entry returns 0.
            return 0;
        }
    }
}
