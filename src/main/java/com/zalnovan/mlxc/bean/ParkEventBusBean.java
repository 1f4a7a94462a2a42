/*
 * Bundles five strings, a member id, three region codes and a search type. They are fixed at
 * construction and exposed only through getters.
 */
package com.zalnovan.mlxc.bean;

public class ParkEventBusBean {
    private String member_id;
    private String area_code;
    private String prov_code;
    private String city_code;
    private String search_type;

    /**
     * Argument order matters because all five parameters are Strings. Swapping, say, area_code and
     * prov_code still compiles but stores each value under the wrong name. Nulls are stored as
     * given.
     */
    public ParkEventBusBean(String member_id, String area_code, String prov_code, String city_code, String search_type) {
        this.member_id = member_id;
        this.area_code = area_code;
        this.prov_code = prov_code;
        this.city_code = city_code;
        this.search_type = search_type;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getProv_code() {
        return prov_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getSearch_type() {
        return search_type;
    }
}
