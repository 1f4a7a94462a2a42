/*
 * Holds a five-level place chain, province, city, county, street and village, each as a name and a
 * code, with a getter and setter for every field. Each setter writes one field and nothing keeps
 * the levels consistent, so changing the city leaves the old county, street and village values in
 * place until they are set too. Fields never set stay null.
 */
package com.zalnovan.mlxc.bean;

public class CeachAddress {
    /**
     * Names and codes are stored separately, so setting a level's name never changes its code;
     * both need setting to describe one place.
     */
    private String mProvinceName;
    private String mProvinceCode;
    private String mCityName;
    private String mCityCode;
    private String mCountyName;
    private String mCountyCode;
    private String mStreetName;
    private String mStreetCode;
    /**
     * Village is the finest level, held like the others as a separate name and code.
     */
    private String mVillageName;
    private String mVillageCode;

    public String getmProvinceName() {
        return mProvinceName;
    }

    public void setmProvinceName(String mProvinceName) {
        this.mProvinceName = mProvinceName;
    }

    public String getmProvinceCode() {
        return mProvinceCode;
    }

    public void setmProvinceCode(String mProvinceCode) {
        this.mProvinceCode = mProvinceCode;
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public String getmCityCode() {
        return mCityCode;
    }

    public void setmCityCode(String mCityCode) {
        this.mCityCode = mCityCode;
    }

    public String getmCountyName() {
        return mCountyName;
    }

    public void setmCountyName(String mCountyName) {
        this.mCountyName = mCountyName;
    }

    public String getmCountyCode() {
        return mCountyCode;
    }

    public void setmCountyCode(String mCountyCode) {
        this.mCountyCode = mCountyCode;
    }

    public String getmStreetName() {
        return mStreetName;
    }

    public void setmStreetName(String mStreetName) {
        this.mStreetName = mStreetName;
    }

    public String getmStreetCode() {
        return mStreetCode;
    }

    public void setmStreetCode(String mStreetCode) {
        this.mStreetCode = mStreetCode;
    }

    public String getmVillageName() {
        return mVillageName;
    }

    public void setmVillageName(String mVillageName) {
        this.mVillageName = mVillageName;
    }

    public String getmVillageCode() {
        return mVillageCode;
    }

    public void setmVillageCode(String mVillageCode) {
        this.mVillageCode = mVillageCode;
    }
}
