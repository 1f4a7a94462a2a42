package com.example.utilslibrary.view.address_selector;

/**
 * 地址选择器列表项点击
 */
public interface OnItemClickListener {
    /**
     * @param city     点击的项
     * @param tabIndex 当前导航栏下标（0 省份 ... 4 村/社区）
     * @param position 点击项在当前列表中的位置
     * @param tab      当前导航栏，已显示为点击项的名称
     */
    void itemClick(AddressSelector selector, CityInterface city, int tabIndex, int position, AddressSelector.Tab tab);
}
