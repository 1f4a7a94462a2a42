package com.zalnovan.mlxc.bean;

public class WX_Login_Bean {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
