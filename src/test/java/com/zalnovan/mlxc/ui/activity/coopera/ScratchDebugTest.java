package com.zalnovan.mlxc.ui.activity.coopera;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.coopera.activity.CoopMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchDebugTest {
    @Test
    public void debug() throws Exception {
        ParkRun.signInNew();
        CoopMainActivity main = ParkRun.start(CoopMainActivity.class, new Intent());
        RecyclerView hot = main.findViewById(R.id.rv_garden);
        ParkRun.waitForRows(hot, 2);
        hot.measure(0, 0);
        hot.layout(0, 0, 1080, 1920);
        ParkRun.click(hot.getChildAt(0).findViewById(R.id.iv_follow));
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        System.err.println("DBG selected=" + hot.getChildAt(0).findViewById(R.id.iv_follow).isSelected()
                + " popups=" + shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
