/*
 * Mutable holder for one tab's settings: its display name, item tag, release type, position index
 * and search string, with a getter and setter for each.
 */
package com.example.mlxcshopping.Bean;

public class CommodityTabNameBean {
    private int index;
    private String searchString;
    private String tabName;
    private String itemTag;
    private String releaseType;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    /**
     * Only the name, tag and release type are set here, so index starts at 0 and searchString at
     * null until their setters are called.
     */
    public CommodityTabNameBean(String tabName, String itemTag, String releaseType) {
        this.tabName = tabName;
        this.itemTag = itemTag;
        this.releaseType = releaseType;
    }

}
