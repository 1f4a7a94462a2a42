/*
 * Shows a simple page whose header reads the activity's title, with a back button that closes it;
 * the remaining content comes from the layout resource.
 */
package com.example.mlxcshopping.ui.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;

public class Freight_Prompt_Acitivty extends BaseShoppingNetActivity {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mRightTv;
    private LinearLayout mTitleLayout;

    @Override
    protected void initView() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mRightTv = findViewById(R.id.right_tv);
    }

    @Override
    protected int setLayout() {
        return R.layout.shop_activity_freight_prompt;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fullScreen(this, getResources().getColor(R.color.whiteBackground));
        setCurrentActivity(this);
        // getTitle returns the activity's own title, so the header follows whatever title the
        // activity is given.
        mTitle.setText(getTitle().toString());
    }

    @Override
    public void onNoMultiClick(View v) {
        // Only the back button is registered for clicks, so any other id does nothing.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
