/*
 * A mutable holder for a search string, an item tag, a release type and a tab's name and position,
 * each with a getter and setter and no checks.
 */
package com.example.mlxcshopping.Bean;

public class CommodityOneFragmentMassageBean {
    private String searchString;
    private String itemTag;
    private String releaseType;
    private String tabName;
    /**
     * Defaults to 0 and the strings to null until set, so an untouched instance reads as position
     * 0 with no search string.
     */
    private int tabPosition;

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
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

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
