/*
 * Shows a simple screen whose title text is chosen from the "flag" intent extra, and closes the
 * screen when the back icon is tapped.
 */
package com.zalnovan.mlxc.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.MlxcBaseActivity;

public class HomeInfo_Act extends MlxcBaseActivity {
    private ImageView back;
    private TextView title;
    private ImageView back2;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private ImageView img;

    /**
     * Sets the title, so title must already be bound by initView before this runs.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Flags "1" to "4" each pick one title. Any other value, or no extra, leaves the layout's
        // own title text. Calling equals on the literal keeps a missing extra from throwing.
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            title.setText("乡村招商");
        }
        if ("2".equals(getIntent().getStringExtra("flag"))) {
            title.setText("资产资源");
        }
        if ("3".equals(getIntent().getStringExtra("flag"))) {
            title.setText("大学堂");
        }
        if ("4".equals(getIntent().getStringExtra("flag"))) {
            title.setText("mRecycler");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_homeinfo;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        toolbarRl = findViewById(R.id.toolbar_rl);
        toolbarRl.setOnClickListener(this);
        img = findViewById(R.id.img);
        img.setOnClickListener(this);
    }

    /**
     * Every view from initView is registered as a click target, but only back reacts. Taps on the
     * others fall through this switch and do nothing.
     */
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
        }
    }
}
