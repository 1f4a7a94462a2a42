package com.zalnovan.mlxc.ui.activity.landmodel;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.LookingForLandBean;
import com.zalnovan.mlxc.bean.User_Loand_ListBean;
import com.zalnovan.mlxc.ui.fragment.UserLandFragment;
import com.zalnovan.mlxc.ui.activity.personal.User_Loand_Activityv2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * "my land" (opened from the personal page) lists the member's own land in every state, and
 * its second tab the member's wanted-land notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLandTest {

    @Test
    public void ownLandAndOwnNotices() throws Exception {
        LandRun.signInOwner();
        User_Loand_Activityv2 act = Robolectric.buildActivity(User_Loand_Activityv2.class).setup().get();
        ViewPager pager = act.findViewById(R.id.mPager);
        // the member's land in every state, the one still under review too
        waitFor("the member's land", () -> titles(pager, 0).contains("东村南坡水田30亩出租")
                && titles(pager, 0).contains("西村林地待审核"));

        // The second tab holds the member's wanted-land notices, not land.
        pager.setCurrentItem(1);
        waitFor("the member's notices", () -> titles(pager, 1).contains("求租济南水田50亩"));
    }

    /** Each time the land tab is shown again its list is loaded afresh: a land paused meanwhile shows as paused. */
    @Test
    public void theLandTabIsReloadedWhenShownAgain() throws Exception {
        LandRun.signInOwner();
        User_Loand_Activityv2 act = Robolectric.buildActivity(User_Loand_Activityv2.class).setup().get();
        ViewPager pager = act.findViewById(R.id.mPager);
        // Leaving the land tab and coming back makes it shown again, which is what triggers the
        // reload.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // L9002 starts in state 3, the state that can be paused.
        waitFor("the member's land", () -> "3".equals(state(pager, "L9002")));
        // The state is changed on the server directly, so the screen can only learn of it by
        // reloading.
        setState("L9002", "3", "4");
        // The finally puts L9002 back to 3, so later tests on the same server see it unpaused.
        try {
            pager.setCurrentItem(1);
            pager.setCurrentItem(0);
            waitFor("the paused land", () -> "4".equals(state(pager, "L9002")));
        } finally {
            setState("L9002", "4", "3");
        }
    }

    /** Leaving while the land list refreshes: its answer comes with no page left to show it on. */
    @Test
    public void leavingWhileTheLandRefreshes() throws Exception {
        LandRun.signInOwner();
        ActivityController<User_Loand_Activityv2> screen = Robolectric.buildActivity(User_Loand_Activityv2.class).setup();
        ViewPager pager = screen.get().findViewById(R.id.mPager);
        ((SmartRefreshLayout) page(pager, 0).findViewById(R.id.refreshLayout)).autoRefresh();
        // Lets the refresh request go out before the screen is destroyed.
        shadowOf(getMainLooper()).idle();
        // The screen is gone while the answer is still on its way.
        screen.pause().stop().destroy();
        // the main looper hands a crash to the thread's handler, as a device does
        Throwable[] crash = new Throwable[1];
        // A crash posted to the main looper would otherwise go by unnoticed; the handler keeps it
        // for the assertion.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // A real sleep gives the request's own thread time to answer; the idle then runs
            // whatever callback it posted.
            Thread.sleep(2000);
            shadowOf(getMainLooper()).idle();
        } finally {
            // Resets the handler so that later tests fail in the normal way.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
    }

    /** The owner pauses (3 to 4) or resumes (4 to 3) a land, as the land's own page does. */
    private static void setState(String landCode, String oldState, String state) throws Exception {
        // Uses the token the owner's sign-in stored, so the server accepts the change as the
        // owner's.
        String token = BaseApp.getInstance().getPreferencesConfig().getString(BaseApp.TOKEN);
        new OkHttpClient().newCall(new Request.Builder().url("https://api.landapp.example/mlxc_land_app/LandTransferOperate/editLandStateByPersonal")
                .post(new FormBody.Builder().add("landCode", landCode).add("oldLandState", oldState).add("landState", state)
                        .add("m_token_id", token).build()).build()).execute().close();
    }

    /** The state that the land tab shows for one land. */
    private static String state(ViewPager pager, String landCode) {
        // Only the land page's rows, all of them User_Loand_ListBean.DataBean. Gives null when the
        // land is not listed.
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) page(pager, 0).findViewById(R.id.mRec)).getAdapter()).getData()) {
            if (landCode.equals(((User_Loand_ListBean.DataBean) row).getLandCode())) {
                return ((User_Loand_ListBean.DataBean) row).getLandState();
            }
        }
        return null;
    }

    private static View page(ViewPager pager, int page) {
        // Has no null check: callers use it only once the page has been shown and its view exists.
        return ((UserLandFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page)).getView();
    }

    /** The titles listed on one page of the pager. */
    private static String titles(ViewPager pager, int page) {
        View view = ((UserLandFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page)).getView();
        RecyclerView list = view == null ? null : view.findViewById(R.id.mRec);
        // Gives an empty string while the page or its adapter is not there yet, so waitFor keeps
        // polling instead of failing.
        if (list == null || list.getAdapter() == null) {
            return "";
        }
        List<String> titles = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // The land page holds User_Loand_ListBean rows and the notice page holds
            // LookingForLandBean rows.
            titles.add(row instanceof User_Loand_ListBean.DataBean ? ((User_Loand_ListBean.DataBean) row).getTitle()
                    : ((LookingForLandBean.DataBean) row).getTitle());
        }
        // The list prints as "[a, b]", so a contains check on one title matches.
        return titles.toString();
    }
}
