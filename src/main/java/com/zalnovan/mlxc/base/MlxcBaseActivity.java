package com.zalnovan.mlxc.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.utilslibrary.base.BaseActivity;

/**
 * Base of the app's screens that handle the network themselves: the views are looked up before
 * init runs.
 */
public abstract class MlxcBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        init(savedInstanceState);
    }
}
