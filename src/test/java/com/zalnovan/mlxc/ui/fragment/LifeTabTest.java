package com.zalnovan.mlxc.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mlxcshopping.ui.resource.activity.CommodityV2_Activity;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
import com.zalnovan.mlxc.ui.activity.leisure.LeisureRun;
import com.zalnovan.standin.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the life tab shows the headlines, newest first, and the cards of goods to
 * buy; a headline opens as a web page, a card opens its goods, the card's title the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeTabTest {

    @After
    public void closeScreens() {
        LeisureRun.closeAll();
        // Clears the handler the second test installs, so it does not outlive that test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /** The headlines' list (under its "see all" row), not the card pages' lists of the same id. */
    private static RecyclerView headlines(View life) {
        // The see_all view's parent is its row, and that row's parent is the column holding it.
        View seeAllRow = (View) life.findViewById(R.id.see_all).getParent();
        ViewGroup column = (ViewGroup) seeAllRow.getParent();
        // The headlines list is the sibling right after the see-all row. A plain findViewById for
        // the list id could return a card page's list instead.
        return (RecyclerView) column.getChildAt(column.indexOfChild(seeAllRow) + 1);
    }

    @Test
    public void theLifeTabShowsHeadlinesAndGoods() throws Exception {
        // The backend is started before the activity opens, so its first loads get replies.
        BackendStandIn.start();
        MainActivity main = LeisureRun.start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_life));
        ViewPager tabs = main.findViewById(R.id.main_pager);
        // The life tab is pager item 3.
        assertEquals(3, tabs.getCurrentItem());
        Fragment life = ((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(3);

        RecyclerView news = headlines(life.getView());
        waitFor("the headlines", () -> news.getChildCount() >= 2);
        // Newest first: the first row holds the newest headline.
        assertEquals("土地流转新政解读", ((TextView) news.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        news.getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // A headline opens in WebviewActivity under the title 农头条.
        assertEquals("农头条", page.getStringExtra("title"));

        ViewPager cards = life.getView().findViewById(R.id.mPager);
        // The first card page is the goods-to-buy card.
        Fragment buy = ((android.support.v4.app.FragmentPagerAdapter) cards.getAdapter()).getItem(0);
        RecyclerView goods = buy.getView().findViewById(R.id.mRec);
        waitFor("the goods", () -> goods.getChildCount() > 0);
        // The expected title keeps the trailing space as the page sets it.
        assertEquals("买点啥 ", ((TextView) buy.getView().findViewById(R.id.title)).getText().toString());
        goods.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Goods_Details_Activity.class.getName(), details.getComponent().getClassName());
        // Tapping the card's title row opens the shop's CommodityV2_Activity.
        buy.getView().findViewById(R.id.title_lin).performClick();
        assertEquals(CommodityV2_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headlinesThatComeAfterTheAppWasLeftAreLetGo() throws Exception {
        BackendStandIn.start();
        // a crash on the main thread ends the app on a device: let it end the test too
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            // Rethrowing as an AssertionError makes the crash fail this test instead of being
            // swallowed.
            throw new AssertionError(e);
        });
        // open returns the controller, so the test can drive this activity's lifecycle by hand.
        ActivityController<MainActivity> left = LeisureRun.open(MainActivity.class, new Intent());
        Fragment life = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) left.get()
                .findViewById(R.id.main_pager)).getAdapter()).getItem(3);
        SmartRefreshLayout pull = life.getView().findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        // Runs main-looper tasks one at a time until the refresh has actually begun, so the reload
        // is pending when the activity is destroyed.
        while (!pull.isRefreshing()) {
            shadowOf(getMainLooper()).runOneTask();
        }
        left.pause().stop().destroy(); // left while the headlines load again

        // A new MainActivity must still show the headlines. A crash from the destroyed screen's
        // late reply would have failed the test through the handler.
        MainActivity main = LeisureRun.start(MainActivity.class, new Intent());
        RecyclerView news = headlines(((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) main
                .findViewById(R.id.main_pager)).getAdapter()).getItem(3).getView());
        waitFor("the headlines", () -> news.getChildCount() >= 2);
    }
}
