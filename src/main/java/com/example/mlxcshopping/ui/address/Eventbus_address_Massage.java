/*
 * Holds a village code and a village name as a plain value; the constructor sets both, and the
 * accessors read or replace them.
 */
package com.example.mlxcshopping.ui.address;

/**
 * 发出去的参数
 */

public class Eventbus_address_Massage {
    private String Village_code;
    private String village_name;

    public String getVillage_code() {
        return Village_code;
    }

    public void setVillage_code(String village_code) {
        Village_code = village_code;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public Eventbus_address_Massage(String village_code, String village_name) {
        Village_code = village_code;
        this.village_name = village_name;
    }

}
