/*
 * Holds a plain result with code, status and message strings and no data payload.
 */
package com.example.mlxcshopping.Bean;

public class CollectionBean {
    private String code;
    private String status;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
