/*
 * Read-only holder of one img string and one name string, both null unless something fills the
 * fields by reflection.
 */
package com.zalnovan.mlxc.bean;

public class HotInfoBean {
    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
