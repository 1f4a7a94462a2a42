package com.example.greencollege;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.greencollege.ui.activity.CollegeCourseOnLineDetailsActivity;
import com.example.greencollege.ui.activity.CollegeHomeActivity;
import com.example.greencollege.ui.adapter.CollegeHomeRecAdapter;
import com.example.greencollege.ui.fragment.College_list_Fragment;
import com.example.utilslibrary.app.BaseApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.MassageListActivity;
import com.zalnovan.mlxc.ui.adapter.MassageCollegeListAdapter;
import com.zalnovan.mlxc.ui.fragment.MassageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's way into the college is the messages tab's 课堂提醒, whose list the college
 * answers; the college home (which the college's own screens open with a plain intent) logs the
 * member in to the college, shows a tab per category with its courses, and opens a course's details.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeCourseListTest {

    /**
     * Only `signIn` runs, so the access token asserted below can come only from the home screen's
     * own college login.
     */
    @Test
    public void listsCoursesByCategoryAndOpensOne() throws Exception {
        CollegeRun.signIn();
        ActivityController<CollegeHomeActivity> controller = Robolectric.buildActivity(CollegeHomeActivity.class).setup();
        CollegeHomeActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.mpager);
        CollegeRun.waitFor("category tabs", () -> pager.getAdapter() != null);
        // Three category tabs, the first titled "全部" and holding every course.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertNotNull(BaseApp.getInstance().getLoginUser().getAccess_token());

        RecyclerView all = list(pager, 0);
        CollegeRun.waitFor("all courses", () -> courses(all) == 3);
        // Moves to the third tab, whose list holds the single management course.
        pager.setCurrentItem(2);
        RecyclerView management = list(pager, 2);
        CollegeRun.waitFor("the management courses", () -> courses(management) == 1);
        assertEquals("合作社经营实训", ((CollegeHomeRecAdapter) management.getAdapter()).getData().get(0).getName());

        // The second row of the all-courses list is course "2". Tapping it opens the online
        // details with that id.
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CollegeCourseOnLineDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("courseID"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aTabBackBeforeItsCategoryRefreshes() throws Exception {
        CollegeRun.signInToCollege();
        ActivityController<CollegeHomeActivity> controller = Robolectric.buildActivity(CollegeHomeActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.mpager);
        CollegeRun.waitFor("category tabs", () -> pager.getAdapter() != null);
        CollegeRun.waitFor("all courses", () -> courses(list(pager, 0)) == 3);
        // the screen made again from its saved state: its first tab is back, and pulled down, before the categories are
        Bundle state = new Bundle();
        // Saves the state before destroying, then builds a new activity from that bundle through
        // the full restore sequence.
        controller.pause().stop().saveInstanceState(state).destroy();
        ActivityController<CollegeHomeActivity> again = Robolectric.buildActivity(CollegeHomeActivity.class)
                .create(state).start().restoreInstanceState(state).postCreate(state).resume();
        // `android:switcher:<pager id>:<position>` is the tag a FragmentPagerAdapter gives its
        // page fragments, so this finds the restored first page.
        College_list_Fragment tab = (College_list_Fragment) again.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mpager + ":0");
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.refreshLayout);
        // A synthetic drag from y 10 to y 410, 400 px down over 100 ms, then released at 200 ms.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 410, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 410, 0));
        // The drag must start a refresh straight away, before the categories have come back.
        assertTrue(refresh.isRefreshing());
        RecyclerView all = tab.getView().findViewById(R.id.recycler);
        // The refresh must end with courses in the restored page's list.
        CollegeRun.waitFor("the refreshed courses", () -> !refresh.isRefreshing() && courses(all) > 0);
        again.pause().stop().destroy();
    }

    @Test
    public void theMessagesTabLeadsIntoTheCollege() throws Exception {
        CollegeRun.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the messages tab, then takes the list of the MassageFragment found among the
        // fragments.
        CollegeRun.click(main.findViewById(com.zalnovan.mlxc.R.id.tab_massage));
        RecyclerView kinds = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MassageFragment)
                .findFirst().get().getView().findViewById(com.zalnovan.mlxc.R.id.mRec);
        // Six message kinds. The last, at position 5, is "课堂提醒".
        CollegeRun.waitFor("the message kinds", () -> kinds.getAdapter().getItemCount() == 6);
        kinds.scrollToPosition(5);
        // Scrolling takes effect on the next layout, so the wait lasts until the row at position 5
        // is bound.
        CollegeRun.waitFor("课堂提醒", () -> kinds.findViewHolderForAdapterPosition(5) != null);
        kinds.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The reminders screen is opened with `massageType` "6".
        assertEquals("6", open.getStringExtra("massageType"));

        MassageListActivity reminders = Robolectric.buildActivity(MassageListActivity.class, open).setup().get();
        MassageCollegeListAdapter adapter = (MassageCollegeListAdapter) ((RecyclerView) reminders.findViewById(com.zalnovan.mlxc.R.id.rec)).getAdapter();
        // A new member has no reminders, so the college's answer shows as the adapter's empty
        // view.
        CollegeRun.waitFor("the college's answer", () -> adapter.getEmptyView() != null);
        // `signIn` stored no access token, so a non-null token means the reminders screen logged
        // the member in to the college.
        assertNotNull(BaseApp.getInstance().getLoginUser().getAccess_token());
        assertEquals("暂无课堂提醒信息~", ((TextView) adapter.getEmptyView().findViewById(com.zalnovan.mlxc.R.id.text)).getText().toString());
    }

    private static RecyclerView list(ViewPager pager, int position) {
        // `instantiateItem` returns the fragment the pager already holds for the position, or
        // creates one, so the list exists even for an unshown tab.
        College_list_Fragment fragment = (College_list_Fragment) pager.getAdapter().instantiateItem(pager, position);
        return fragment.getView().findViewById(R.id.recycler);
    }

    private static int courses(RecyclerView list) {
        // The count is the adapter's data size, not the number of rows laid out.
        return ((CollegeHomeRecAdapter) list.getAdapter()).getData().size();
    }
}
