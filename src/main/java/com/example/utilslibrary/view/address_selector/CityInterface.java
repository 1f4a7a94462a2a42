package com.example.utilslibrary.view.address_selector;

/**
 * 地址选择器的一项：省、市、区县、镇街或村
 */
public interface CityInterface {
    /** 列表中显示的名称 */
    String getCityName();

    /** 村名或编码，由各列表自行决定 */
    String getVillageName();

    /** 开通情况，选择器开启 setIsOpen(true) 时显示在名称后 */
    String getVillageOpen();

    int getvillageclick();
}
