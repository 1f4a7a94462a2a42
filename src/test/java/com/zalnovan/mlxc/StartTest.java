/*
 * Two Robolectric checks on the launcher screen. The first needs no backend: the Application is
 * App, MainActivity's pager has six pages starting at 0, and tab clicks and an integer EventBus
 * event change the current page. The second starts BackendStandIn and makes a raw member request
 * with no valid token. It then waits for the popup the app raises and checks that the popup's left
 * button starts LoginActivity from MainActivity.
 */
package com.zalnovan.mlxc;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;

import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.standin.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The App starts, MainActivity opens with its six tabs and switches between them.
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
        activity.findViewById(R.id.tab_personal).performClick();
        assertEquals(5, pager.getCurrentItem());

        // a village picked elsewhere opens the village affairs tab
        EventBus.getDefault().post(1002);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void endedLoginOffersToLogInAgain() throws Exception {
        BackendStandIn.start();
        // Built first so that a screen is showing when the popup is raised, and so that its shadow
        // records the login intent checked at the end.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a member call without a live token: the backend answers 2400
        RetrofitUtils.getInstance().getHttp("https://api.countryside.example/",
                "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", new HashMap<String, String>(),
                new NetCallBack<Object>() {
                    // The callbacks are left empty because the test observes only the popup, not
                    // this call's outcome.
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onData(String data) {
                    }
                });
        PopupWindow popup = null;
        // Polls up to 200 times with 50 ms sleeps, about 10 s in all, idling the main looper each
        // time so that the response handled off the main thread can post its popup. If none
        // appears, popup stays null and getContentView below throws NullPointerException.
        for (int i = 0; i < 200 && popup == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        TextView title = popup.getContentView().findViewById(R.id.title);
        assertEquals("您已下线，请重新登录", title.getText().toString());
        // The left button is the one that leads to logging in again.
        popup.getContentView().findViewById(R.id.left).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
