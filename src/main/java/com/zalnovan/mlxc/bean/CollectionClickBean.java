/*
 * Holds one code string, readable but never set by code here.
 */
package com.zalnovan.mlxc.bean;

public class CollectionClickBean {
    private String code;

    public String getCode() {
        return code;
    }
}
