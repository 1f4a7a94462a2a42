package com.zalnovan.mlxc.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.example.utilslibrary.base.BaseActivity;

/**
 * Base of the app's screens that handle the network themselves: the views are looked up before
 * init runs.
 */
public abstract class MlxcBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before init, so init can use the views it looked up.
        initView();
        init(savedInstanceState);
    }

    /**
     * Starts at 0, so the first back press always warns instead of closing.
     */
    private long exitTime;

    /** Back on a home screen: the first press only warns, a second one within two seconds closes it. */
    protected boolean exit(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after the last warning warns again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
        // The key counts as handled either way, so back never falls through to the default
        // behaviour.
        return true;
    }
}
