/*
 * Base activity that checks connectivity after the initView() and init(bundle) hooks run. When
 * offline, it turns the layout's EmptyLayout into an error page whose refresh button relaunches
 * the screen once a network is available. The refresh path works on the activity stored through
 * setCurrentActivity, so subclasses must set it before the button can be tapped. The fullScreen
 * helpers lay content under the status bar, color the bar on API 21 and up or make it translucent
 * on API 19 and 20, then switch to dark status-bar icons.
 */
package com.example.mlxcshopping.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.mlxcshopping.R;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.BaseActivity;
import com.example.utilslibrary.utils.netUtlis.NetUtil;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 融合网络的基类，此类派生的子类需在布局中提供emptyLayout，无网络时显示错误页并支持刷新。
 */
public abstract class BaseShoppingNetActivity extends BaseActivity {

    /**
     * Activity that the refresh button restarts and finishes; it is null until setCurrentActivity
     * is called, and onClick dereferences it without a check.
     */
    private Activity mCurrentActivity;//当前活动
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initView();
        init(bundle);
        // Connectivity is checked only once, here, after initView() and init(bundle); losing the
        // network later does not bring up the error page.
        if(!NetUtil.isNetworkAvalible(this)){
            final EmptyLayout emptyLayout = findViewById(R.id.emptyLayout);
            // A layout without an R.id.emptyLayout view skips the offline page entirely.
            if(emptyLayout != null) {
                emptyLayout.setErrorViewRes(R.layout.shop_error_layout);
                emptyLayout.setErrorViewButtonId(R.id.refresh);
                emptyLayout.showError();
                TextView textView = emptyLayout.getErrorView().findViewById(R.id.refresh);
                textView.setOnClickListener(new View.OnClickListener() {
                    @TargetApi(21)
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View v) {
                        // The network is rechecked on each tap; while still offline the tap does
                        // nothing and the error page stays.
                        if (NetUtil.isNetworkAvalible(BaseShoppingNetActivity.this)) {
                            // Reusing the stored activity's own intent keeps its extras for the
                            // relaunch; if there is none, a bare intent for the same class is
                            // built on the application context.
                            Intent intent = mCurrentActivity.getIntent();
                            if (intent != null) {
                                BaseShoppingNetActivity.this.startActivity(intent);
                            } else {
                                BaseShoppingNetActivity.this.startActivity(new Intent(BaseApp.mContext, mCurrentActivity.getClass()));
                            }
                            // The old instance is finished after the new one starts, so Back does
                            // not return to the error page.
                            mCurrentActivity.finish();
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

    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 21 and up color the status bar itself; API 19 and 20 can only make it
            // translucent; below 19 only the icon-color call at the end runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                //设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // This private variant always uses white; fullScreen(activity, color) takes the
                // color as an argument.
                window.setStatusBarColor(Color.WHITE);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
        // 状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加
        setAndroidNativeLightStatusBar(BaseShoppingNetActivity.this, true);
    }

    /**
     * Same flow as the private variant with a caller-chosen status bar color, which is applied
     * only on API 21 and up; API 19 and 20 just get the translucent flag.
     */
    protected void fullScreen(Activity activity,int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                //设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
        // 状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加
        setAndroidNativeLightStatusBar(BaseShoppingNetActivity.this, true);
    }
    // 设置状态栏字体颜色：dark为true时使用深色字体
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // setSystemUiVisibility replaces the whole flag set, so this drops the LAYOUT_STABLE
            // flag set by fullScreen and keeps light icons plus layout-fullscreen.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
