/*
 * Fills the about screen: a fixed title, plus the app name and version name read at run time
 * through PackageUtils. Back closes it. Nothing is fetched from the network.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.utils.PackageUtils;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

/**
 * 功能：  关于我们 (opened from the settings screen): the app's name and version.
 */
public class User_About_Activity extends BaseNetActivity {
    private ImageView back;
    private TextView title;
    private TextView appName;
    private TextView versionName;

    @Override
    protected int setLayout() {
        return R.layout.activity_user_about;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        appName = findViewById(R.id.app_Name);
        versionName = findViewById(R.id.version_Name);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText("关于我们");
        appName.setText(PackageUtils.getAppName(this));
        // The version name is shown after 版本 and a space.
        versionName.setText("版本 " + PackageUtils.getVersionName(this));
    }

    @Override
    public void onNoMultiClick(View v) {
        // Back is the only view with a listener, so it is the only click handled here.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
