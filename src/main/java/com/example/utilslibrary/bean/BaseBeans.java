/*
 * Generic server reply holding code, msg and status plus a plain list of strings as data; the
 * class has only getters, so nothing in it sets these fields.
 */
package com.example.utilslibrary.bean;

import java.util.List;

/**
 * 通用返回：code、msg、status，data 为字符串数组（如订单号、金额、上传后的地址）
 */
public class BaseBeans {
    private String code;
    private String msg;
    private String status;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
