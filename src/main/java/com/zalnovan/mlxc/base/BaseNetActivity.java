/*
 * Subclasses get initView and then init in onCreate, after BaseActivity's own onCreate. If no
 * network is found at that moment and the layout has a view with id emptyLayout, that view
 * switches to the error page. Once the network is back, the page's refresh button relaunches the
 * screen set through setCurrentActivity, or else this one. setFullScreen draws the content under a
 * transparent status bar.
 */
package com.zalnovan.mlxc.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.BaseActivity;
import com.example.utilslibrary.utils.netUtlis.NetUtil;
import com.zalnovan.mlxc.R;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * Base of the app's screens that load from the network: the views are looked up before init
 * runs, and without a network a layout's emptyLayout shows the error page, whose refresh button
 * restarts the screen once the network is back.
 */
public abstract class BaseNetActivity extends BaseActivity {

    /**
     * Screen to relaunch from the error page. Null means this one.
     */
    private Activity mCurrentActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        init(savedInstanceState);
        // Checked only once here: losing the network later does not show the error page.
        if (!NetUtil.isNetworkAvalible(this)) {
            final EmptyLayout emptyLayout = findViewById(R.id.emptyLayout);
            if (emptyLayout != null) {
                emptyLayout.setErrorViewRes(R.layout.home_error_layout);
                emptyLayout.setErrorViewButtonId(R.id.refresh);
                emptyLayout.showError();
                // home_error_layout must contain a TextView with id refresh.
                TextView refresh = emptyLayout.getErrorView().findViewById(R.id.refresh);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network the click does nothing and the error page stays.
                        if (NetUtil.isNetworkAvalible(BaseNetActivity.this)) {
                            Activity activity = mCurrentActivity != null ? mCurrentActivity : BaseNetActivity.this;
                            Intent intent = activity.getIntent();
                            if (intent != null) {
                                // Relaunching with the screen's own intent keeps its extras. The
                                // class-only intent is the fallback. The old screen is finished
                                // after the new launch.
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(BaseApp.mContext, activity.getClass()));
                            }
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    protected void setCurrentActivity(Activity currentActivity) {
        mCurrentActivity = currentActivity;
    }

    /**
     * Lays the content under a transparent status bar with dark status bar icons.
     */
    protected void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        // Before Lollipop there is no status bar colour, so KitKat falls back to the translucent
        // status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
        // LIGHT_STATUS_BAR takes effect only from Marshmallow. LAYOUT_FULLSCREEN extends the
        // content under the status bar, so screens must leave room at the top themselves.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
