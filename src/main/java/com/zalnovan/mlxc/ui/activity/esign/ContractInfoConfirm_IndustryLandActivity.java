/*
 * Reuses the factory-rent confirmation screen unchanged. It only sets BaseInfo.curModule to 3
 * after the parent's view setup, and it records itself in a static field that other screens can
 * read.
 */
package com.zalnovan.mlxc.ui.activity.esign;

import android.os.Bundle;

import com.zalnovan.mlxc.base.BaseInfo;

/**
 * 工业用地 / 宗地使用权出租的合同信息确认页（模块 3）：与厂房出租同一张三步表单（位置、面积、租期、
 * 租金与支付方式，供需双方实名认证后生成合同），只是签署页按模块 3 生成订单、关闭本页。
 */
public class ContractInfoConfirm_IndustryLandActivity extends ContractInfoConfirm_FactoryRentActivity {

    /**
     * Points to the most recently created screen of this kind; it is null before the first
     * onCreate.
     */
    private static ContractInfoConfirm_IndustryLandActivity instance;

    public static ContractInfoConfirm_IndustryLandActivity getInstance() {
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
        // Set after super.initView, so 3 is the module value in place once the view setup
        // finishes.
        BaseInfo.curModule = 3;
    }
}
