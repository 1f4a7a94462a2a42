/*
 * Shows the official evaluation screen. It sets the title bar text from the activity title and
 * closes when back is tapped.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.matisse.R;
import com.zalnovan.mlxc.base.BaseNetActivity;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 官方评价
 */
public class Official_Evaluate_Activity extends BaseNetActivity {

    private ImageView back,search;

    private TextView title,titleRight;

    private EmptyLayout emptyLayout;

    @Override
    protected int setLayout() {
        return com.zalnovan.mlxc.R.layout.activity_official_evaluate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // Relies on title being bound in initView before this runs.
        title.setText(getTitle());
    }


    @Override
    protected void initView() {
        back = (ImageView) findViewById(com.zalnovan.mlxc.R.id.back);
        back.setOnClickListener(this);
        // This id is resolved through the imported R class, while the other ids here use
        // com.zalnovan.mlxc.R.
        title = (TextView) findViewById(R.id.title);
        // Search, title-right and the empty layout also get this activity as their click listener,
        // but none of them has a case in onNoMultiClick.
        title.setOnClickListener(this);
        search = (ImageView)findViewById(com.zalnovan.mlxc.R.id.search);
        search.setOnClickListener(this);
        titleRight = (TextView) findViewById(com.zalnovan.mlxc.R.id.title_right);
        titleRight.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(com.zalnovan.mlxc.R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
     // Only the back id has an action; a click on any other registered view does nothing.
     switch (v.getId()){
         case com.zalnovan.mlxc.R.id.back:
             this.finish();
             break;
     }
    }
}
