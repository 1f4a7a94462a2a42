package com.zalnovan.mlxc.bean;

import java.util.List;

public class HomeBannerBean {
    private String status;
    private List<DataBean> data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String adv_pic;

        public String getAdv_pic() {
            return adv_pic;
        }
    }
}
