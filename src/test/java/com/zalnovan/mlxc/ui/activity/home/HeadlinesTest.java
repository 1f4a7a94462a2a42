package com.zalnovan.mlxc.ui.activity.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alexvasilkov.foldablelayout.FoldableListLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
import com.zalnovan.mlxc.ui.adapter.HomeNewsAdapter;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static android.os.Looper.getMainLooper;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Headlines: newest first, each in the layout of its pictures (three pictures or one); a
 * headline opens as a web page.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

    @Test
    public void headlinesListNewestFirstAndOpen() throws Exception {
        BackendStandIn.start();
        HeadLineListAct list = Robolectric.buildActivity(HeadLineListAct.class).setup().get();
        RecyclerView rec = list.findViewById(R.id.recycler);
        waitFor("the headlines", () -> rec.getChildCount() == 2);
        TextView threePictures = rec.getChildAt(0).findViewById(R.id.title_tv);
        assertEquals("土地流转新政解读", threePictures.getText().toString());
        assertEquals("春季小麦田间管理要点", ((TextView) rec.getChildAt(1).findViewById(R.id.title)).getText().toString());

        rec.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://www.villageapp.example/info/802.html", open.getStringExtra("URL"));
        assertEquals("农头条", open.getStringExtra("title"));
    }

    /** The older headline screen: the columns as tabs, the latest news as folding pages. */
    @Test
    public void farmerHeadlinesShowColumnsAndTheLatest() throws Exception {
        FarmerHeadlineAct act = farmerHeadlinesWithColumnsAndTheLatest();
        TabLayout tabs = act.findViewById(R.id.m_tab);
        FoldableListLayout pages = act.findViewById(R.id.foldable_list);
        assertEquals("最新动态", tabs.getTabAt(0).getText().toString());
        assertEquals("春季小麦田间管理要点",
                ((TextView) pages.getChildAt(0).findViewById(R.id.list_item_title)).getText().toString());
    }

    /** A pull on the older headline screen ends once the latest news has come again. */
    @Test
    public void farmerHeadlinesRefreshEnds() throws Exception {
        BackendStandIn.start();
        FarmerHeadlineAct act = Robolectric.buildActivity(FarmerHeadlineAct.class).setup().get();
        FoldableListLayout pages = act.findViewById(R.id.foldable_list);
        waitFor("the latest", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        SmartRefreshLayout refresh = act.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitFor("the pull", refresh::isRefreshing);
        waitFor("the end of the refresh", () -> !refresh.isRefreshing());
        assertEquals(1, pages.getAdapter().getCount());
    }

    /** A column left before its news has come shows none of it in the column picked next. */
    @Test
    public void farmerHeadlinesColumnLeftBeforeItsNewsCame() throws Exception {
        FarmerHeadlineAct act = farmerHeadlinesWithColumnsAndTheLatest();
        TabLayout tabs = act.findViewById(R.id.m_tab);
        // 政策解读 (one headline) is picked; its news is in but not yet shown when 产业兴旺 (none) is picked
        ShadowLooper looper = shadowOf(getMainLooper());
        tabs.getTabAt(5).select();
        looper.idle();
        for (int i = 0; looper.isIdle(); i++) {
            assertTrue("timed out waiting for the news of 政策解读", i < 3000);
            Thread.sleep(5);
        }
        tabs.getTabAt(1).select();
        HomeNewsAdapter adapter = (HomeNewsAdapter) ((RecyclerView) act.findViewById(R.id.recyclerycler)).getAdapter();
        looper.idle();
        assertEquals(0, adapter.getData().size());
        waitFor("the news of 产业兴旺", () -> adapter.getEmptyView() != null);
        assertEquals(0, adapter.getData().size());
    }

    /** The older headline screen, started directly, once its six columns and the latest news have come. */
    private static FarmerHeadlineAct farmerHeadlinesWithColumnsAndTheLatest() throws Exception {
        BackendStandIn.start();
        FarmerHeadlineAct act = Robolectric.buildActivity(FarmerHeadlineAct.class).setup().get();
        TabLayout tabs = act.findViewById(R.id.m_tab);
        FoldableListLayout pages = act.findViewById(R.id.foldable_list);
        waitFor("the columns and the latest", () -> tabs.getTabCount() == 6 && pages.getAdapter() != null
                && pages.getAdapter().getCount() == 1);
        return act;
    }
}
