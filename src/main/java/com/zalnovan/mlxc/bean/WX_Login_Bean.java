package com.zalnovan.mlxc.bean;

/**
 * The WeChat account data that the sign-in platform exports (Platform.getDb().exportData()):
 * openid and unionid, read by the WeChat login and bind screens.
 */
public class WX_Login_Bean {
    /**
     * Both stay null when the export lacks them; nothing in this class sets them.
     */
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
