package com.zalnovan.mlxc;

import android.support.v4.view.ViewPager;

import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: the App starts, MainActivity opens with its six tabs and switches between them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityOpensAndSwitchesTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(R.id.tab_land).performClick();
        assertEquals(2, pager.getCurrentItem());
        // a second tap within a second is dropped
        activity.findViewById(R.id.tab_personal).performClick();
        assertEquals(2, pager.getCurrentItem());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tab_personal).performClick();
        assertEquals(5, pager.getCurrentItem());

        // a village picked elsewhere opens the village affairs tab
        EventBus.getDefault().post(1002);
        assertEquals(1, pager.getCurrentItem());
    }
}
