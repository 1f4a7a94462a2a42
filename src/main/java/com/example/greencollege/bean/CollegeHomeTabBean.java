package com.example.greencollege.bean;

import java.util.List;

public class CollegeHomeTabBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
