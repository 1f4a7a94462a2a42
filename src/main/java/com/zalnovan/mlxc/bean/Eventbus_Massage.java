/*
 * Carries a village code and a village name together. The only constructor takes both, and setters
 * can replace either later. The field Village_code differs from its parameter villageCode by
 * spelling and case, so the assignment needs no this.
 */
package com.zalnovan.mlxc.bean;

public class Eventbus_Massage {
    private String Village_code;
    private String village_name;

    public String getVillage_code() {
        return Village_code;
    }

    public void setVillage_code(String villageCode) {
        Village_code = villageCode;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public Eventbus_Massage(String villageCode, String village_name) {
        Village_code = villageCode;
        this.village_name = village_name;
    }
}
