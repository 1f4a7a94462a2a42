/*
 * Reuses the farmland transfer confirmation screen unchanged. It only sets BaseInfo.curModule to 1
 * after the parent's view setup, and it records itself in a static field that other screens can
 * read.
 */
package com.zalnovan.mlxc.ui.activity.esign;

import android.os.Bundle;

import com.zalnovan.mlxc.base.BaseInfo;

/**
 * 林地流转的合同信息确认页（模块 1）：与耕地流转同一张三步表单（流转方式、用途、年限、价格，供需双方
 * 实名认证后生成合同），只是签署页按模块 1 生成订单、关闭本页。
 */
public class ContractInfoConfirm_WoodLandActivity extends ContractInfoConfirm_SoilLandActivity {

    /**
     * Points to the most recently created screen of this kind; it is null before the first
     * onCreate.
     */
    private static ContractInfoConfirm_WoodLandActivity instance;

    public static ContractInfoConfirm_WoodLandActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void initView() {
        super.initView();
        // Set after super.initView, so 1 is the module value in place once the view setup
        // finishes.
        BaseInfo.curModule = 1;
    }
}
