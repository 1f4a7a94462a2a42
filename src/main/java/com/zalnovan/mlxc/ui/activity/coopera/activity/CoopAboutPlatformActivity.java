/*
 * Shows a static platform introduction page: the layout carries the content, init only sets the
 * title, back closes the screen, and no request is made.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

/**
 * 招商合作-关于平台：平台介绍页。
 */
public class CoopAboutPlatformActivity extends BaseNetActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_coop_about_platform;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("关于平台");
    }

    @Override
    public void onNoMultiClick(View view) {
        // Back is the only click handled; the activity itself is the listener registered in
        // initView.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
