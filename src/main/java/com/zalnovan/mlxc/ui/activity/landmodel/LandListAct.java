/*
 * Shows the land market screen by hosting a LandDropDownMenuFragment in fragment_ll under a fixed
 * title. init copies the "city_name" extra, only when it is non-empty, and the "name" extra into
 * fields. It then looks for a fragment restored with the activity state before deciding whether to
 * add a new one. The back button finishes the activity.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.ui.fragment.LandDropDownMenuFragment;

public class LandListAct extends BaseNetActivity implements View.OnClickListener{

    private ImageView mBack;
    private TextView mTitle;
    private LandDropDownMenuFragment dropDownMenu_fragment;

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitle.setText("土地市场");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("city_name"))){
            // When the extra is empty or missing, city_name stays null.
            city_name = getIntent().getStringExtra("city_name");
        }
        father_name = getIntent().getStringExtra("name");
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already re-added the fragment, so it is
            // found by its container id instead of being created again.
            dropDownMenu_fragment = (LandDropDownMenuFragment) fragmentManager.findFragmentById(R.id.fragment_ll);
        }
        // The fragment is added only when none was restored, so a recreated activity reuses it.
        if (dropDownMenu_fragment == null) {
            dropDownMenu_fragment = new LandDropDownMenuFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_ll, dropDownMenu_fragment);
            transaction.commit();
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_land_list;
    }

    @Override
    protected void initView() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    private String city_name ;
    private String father_name ;
}
