/*
 * An immutable set of listing filters tagged with an int which. It holds a title, a father and a
 * son code, five place codes from province to village, a sort, a quick_screen value and a min and
 * max price. All fields are fixed by the constructor and exposed only through getters.
 */
package com.example.mlxcshopping.Bean;

public class Commodity_Event_Mssage {
    private int which;
    private String title;
    private String father_code;
    private String prov_code;
    private String city_code;
    private String area_code;
    private String street_code;
    private String village_code;
    private String sort;
    private String son_code;
    private String quick_screen;
    private String min_price;
    private String max_price;

    /**
     * Twelve String parameters come first and which comes last, although which is the first field.
     * Because the strings share one type, swapping two of them still compiles and silently passes
     * the wrong filter. Any of them may be null, as nothing is checked.
     */
    public Commodity_Event_Mssage(String title, String father_code, String prov_code, String city_code, String area_code, String street_code, String village_code, String sort, String son_code, String quick_screen, String min_price, String max_price, int which) {
        this.title = title;
        this.father_code = father_code;
        this.prov_code = prov_code;
        this.city_code = city_code;
        this.area_code = area_code;
        this.street_code = street_code;
        this.village_code = village_code;
        this.sort = sort;
        this.son_code = son_code;
        this.quick_screen = quick_screen;
        this.min_price = min_price;
        this.max_price = max_price;
        this.which = which;
    }

    public int getWhich() {
        return which;
    }

    public String getTitle() {
        return title;
    }

    public String getFather_code() {
        return father_code;
    }

    public String getProv_code() {
        return prov_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getStreet_code() {
        return street_code;
    }

    public String getVillage_code() {
        return village_code;
    }

    public String getSort() {
        return sort;
    }

    public String getSon_code() {
        return son_code;
    }

    public String getQuick_screen() {
        return quick_screen;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getMax_price() {
        return max_price;
    }
}
