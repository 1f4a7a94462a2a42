package com.example.utilslibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.example.utilslibrary.app.AppManager;

/**
 * Base of every screen: sets the layout from setLayout(), keeps the activity in AppManager and
 * turns clicks into onNoMultiClick, dropping a second click that comes within a second.
 * Subclasses look up their views in initView() and start their work in init().
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * The application context, for code that runs outside any screen (the request interceptors).
     */
    public static Context appContext;

    /**
     * Starting one delay in the past lets the first click through even when elapsedRealtime() is
     * still under a second.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;
    private View lastClickView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwritten on every onCreate; each activity gives the same application context, so
        // holding it does not keep a screen alive.
        appContext = getApplicationContext();
        // Registered after super.onCreate and before the layout is set, and removed in onDestroy,
        // so AppManager only lists screens that have not yet been destroyed.
        AppManager.getAppManager().addActivity(this);
        setContentView(setLayout());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime() ignores changes to the wall clock, so setting the time cannot block or
        // free clicks.
        long now = SystemClock.elapsedRealtime();
        // Only a second tap on the same view within the delay is dropped: a handler may click another view itself.
        if (v != lastClickView || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            lastClickView = v;
            // The time and view are stored before the handler runs, so a handler that clicks this
            // same view again is dropped.
            onNoMultiClick(v);
        }
    }

    /**
     * This class never calls init() or initView(); a subclass calls them itself.
     */
    protected abstract void init(Bundle savedInstanceState);

    protected abstract int setLayout();

    protected abstract void initView();

    public abstract void onNoMultiClick(View v);

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void openActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
