/*
 * Shows the activity_company_recognize layout and registers itself as the current activity in
 * onCreate; its click, view and init overrides of BaseNetActivity are empty, so the screen has no
 * behavior of its own.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.os.Bundle;
import android.view.View;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

public class CompanyRecognizeActivity extends BaseNetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCurrentActivity(this);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_company_recognize;
        
    }


    @Override
    public void onNoMultiClick(View v) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }


}
