/*
 * Adapts a name, a code and an open value to the picker's CityInterface, so the three strings can
 * be shown as one row and read back through its getters.
 */
package com.zalnovan.mlxc.bean;

import com.example.utilslibrary.view.address_selector.CityInterface;

public class AddressBean implements CityInterface {
    private String name;
    private String code;
    private String open;

    /**
     * Values are stored as given, and a null argument is returned unchanged by the matching
     * getter.
     */
    public AddressBean(String name, String code, String open) {
        this.name = name;
        this.code = code;
        this.open = open;
    }

    @Override
    public String getCityName() {
        return name;
    }

    /**
     * The picker reads the code of the chosen row through this getter.
     */
    @Override
    public String getVillageName() {
        return code;
    }

    @Override
    public String getVillageOpen() {
        return open;
    }

    /**
     * Returns 0 for every instance, whatever was passed to the constructor.
     */
    @Override
    public int getvillageclick() {
        return 0;
    }
}
