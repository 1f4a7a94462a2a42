package com.example.greencollege.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.example.greencollege.R;
import com.example.utilslibrary.base.BaseActivity;
import com.example.utilslibrary.utils.netUtlis.NetUtil;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * Base of the college's screens that load from the network, like the shop's BaseShoppingNetActivity:
 * the views are looked up in initView before init runs, and without a network a layout's
 * emptyLayout shows the error page, whose refresh button restarts the screen once the network is back.
 */
public abstract class BaseCollegeNetActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // initView comes before init so init can use the looked-up views. The network check comes
        // after both, so the error page covers a fully built screen.
        initView();
        init(bundle);
        if (!NetUtil.isNetworkAvalible(this)) {
            EmptyLayout emptyLayout = findViewById(R.id.emptyLayout);
            // A layout without an emptyLayout view gets no error page and stays as init left it.
            if (emptyLayout != null) {
                emptyLayout.setErrorViewRes(R.layout.home_error_layout);
                emptyLayout.setErrorViewButtonId(R.id.refresh);
                emptyLayout.showError();
                // The button comes from home_error_layout, so it is looked up inside the error
                // view, not the activity.
                TextView refresh = emptyLayout.getErrorView().findViewById(R.id.refresh);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While still offline, a tap does nothing and the error page stays.
                        if (NetUtil.isNetworkAvalible(BaseCollegeNetActivity.this)) {
                            Intent intent = getIntent();
                            // Reusing getIntent keeps the extras the screen was opened with.
                            // Finishing drops the offline instance so Back doesn't return to it.
                            startActivity(intent != null ? intent : new Intent(BaseCollegeNetActivity.this, BaseCollegeNetActivity.this.getClass()));
                            finish();
                        }
                    }
                });
            }
        }
    }
}
