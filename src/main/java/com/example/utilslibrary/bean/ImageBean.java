/*
 * Upload reply with msg, status and a list of strings; getters only, and unlike BaseBeans it has
 * no code field.
 */
package com.example.utilslibrary.bean;

import java.util.List;

/**
 * 图片上传返回，data 为上传后的图片地址
 */
public class ImageBean {
    private String msg;
    private String status;
    private List<String> data;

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
