package com.example.utilslibrary.base;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of a fragment whose views use it as click listener: clicks reach onNoMultiClick, a second
 * click within a second is dropped.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * One delay in the past, so the first click always passes.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // One timer for all views: a click on another view within the second is dropped too.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoMultiClick(v);
        }
    }

    public abstract void onNoMultiClick(View v);
}
