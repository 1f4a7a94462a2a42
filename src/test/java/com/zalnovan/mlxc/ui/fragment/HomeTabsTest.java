/*
 * Robolectric tests of HomeFragment and MassageFragment inside MainActivity. The screen qualifier
 * makes the screen tall enough that the recyclers lay out every row, so child counts equal item
 * counts. show() adds a new fragment to a fresh MainActivity's content view and marks it visible.
 * Position tests give LocationClient a GPS fix through locateAt and set it back to null in
 * finally, because the fix is kept for later tests. BackendStandIn.start begins each test, and
 * system properties make chosen server answers fail. The city code passed on by a tap on top_item0
 * shows which city the home page settled on.
 */
package com.zalnovan.mlxc.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.example.utilslibrary.app.BaseApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.MassageListActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.NewsListActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.VillageRun;
import com.zalnovan.mlxc.ui.activity.affairsHome.WebviewActivity;
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home and message tabs of MainActivity: the home feed (land of the city, market figures, guess
 * you like), the message kinds with the unread counts, opening a kind's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // tall enough for every row of these pages
public class HomeTabsTest {

    /** The tab as MainActivity's pager shows it: attached to MainActivity, then made visible. */
    private static <T extends Fragment> T show(T tab) {
        // A fresh MainActivity is built for each shown tab, so tabs do not share a host screen
        // between tests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView() is ready when show returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Marks the tab visible, as the pager does when the tab is selected.
        tab.setUserVisibleHint(true);
        return tab;
    }

    /** The GPS fix that the location stand-in reports from now on; a test's finally sets it back to null. */
    private static void locateAt(double latitude, double longitude, String province, String city, String district) {
        // A GPS-type fix with its coordinates and its address split into country, province, city
        // and district.
        BDLocation at = new BDLocation();
        at.setLatitude(latitude);
        at.setLongitude(longitude);
        at.setLocType(BDLocation.TypeGpsLocation);
        at.setAddress("中国", province, city, district, null);
        LocationClient.setLocation(at);
    }

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheCitysLandAndFigures() throws Exception {
        BackendStandIn.start();
        HomeFragment home = show(new HomeFragment());
        RecyclerView deals = home.getView().findViewById(R.id.deals_recycler);
        RecyclerView guess = home.getView().findViewById(R.id.guessyourlike_recycler);
        TextView published = home.getView().findViewById(R.id.publish_area);
        // no position fix: the city falls back to 苏州
        waitFor("the home feed", () -> deals.getChildCount() == 1 && guess.getChildCount() == 2
                && published.getText().toString().equals("12860"));
        assertEquals("苏州", ((TextView) home.getView().findViewById(R.id.location_top)).getText().toString());
        assertEquals("苏州吴中区设施大棚20亩出租", text((ViewGroup) deals.getChildAt(0), R.id.title_tv));
        assertEquals("苏州相城区鱼塘15亩转让", text((ViewGroup) guess.getChildAt(0), R.id.title_tv)); // most read first

        // the location fix reloads the page once more; let those answers land first
        Thread.sleep(1000);
        // After the wait, the guessed list must again hold two rows, so the reload has finished
        // before the next page is asked for.
        waitFor("the reload", () -> guess.getChildCount() == 2);
        // Asks for the next page of guessed land. With only two items it answers with the
        // end-of-list toast, which is read from the toast's own toast_text view.
        click(home.getView().findViewById(R.id.next_like_ten));
        waitFor("the end of the list", () -> ShadowToast.getLatestToast() != null && "暂无更多土地信息了".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));

        deals.getChildAt(0).performClick();
        // Tapping a deal row opens LandDetails for that land, identified by its landCode extra.
        Intent open = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(LandDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("L9101", open.getStringExtra("landCode"));
    }

    /** A pull whose entry links answer a failure ends, failed, instead of spinning on. */
    @Test
    public void aFailedReplyEndsThePull() throws Exception {
        BackendStandIn.start();
        HomeFragment home = show(new HomeFragment());
        RecyclerView guess = home.getView().findViewById(R.id.guessyourlike_recycler);
        waitFor("the home feed", () -> guess.getChildCount() == 2);
        // the location fix reloads the page once more; let those answers land first
        Thread.sleep(1000);
        waitFor("the reload", () -> guess.getChildCount() == 2);
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.refreshLayout);
        // The property makes the home's entry-link answers fail for this pull only; finally clears
        // it for later tests.
        System.setProperty("standin.homeInfoDown", "true");
        try {
            refresh.autoRefresh();
            // Idling the main looper starts the pull, so the assertion below sees it running
            // before the failure ends it.
            shadowOf(getMainLooper()).idle();
            assertTrue(refresh.isRefreshing());
            waitFor("the end of the pull", () -> !refresh.isRefreshing());
        } finally {
            System.clearProperty("standin.homeInfoDown");
        }
    }

    @Test
    public void aPositionFixGivesTheHomeItsCity() throws Exception {
        BackendStandIn.start();
        // A fix in 历城区 of 济南市. The page shows the city without its 市, and top_item0 passes on the
        // 12-digit code 370100000000.
        locateAt(36.68, 117.05, "山东省", "济南市", "历城区");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView city = main.findViewById(R.id.location_top);
            waitFor("the city of the fix", () -> city.getText().toString().equals("济南"));
            click(main.findViewById(R.id.top_item0));
            assertEquals("370100000000", shadowOf(main).getNextStartedActivity().getStringExtra("cityCode"));
        } finally {
            // The fix is reset even when an assertion fails, so later tests start with no
            // position.
            LocationClient.setLocation(null);
        }
    }

    /** A fix in a place the address file lacks keeps the default city. */
    @Test
    public void aFixOutsideTheAddressFileKeepsTheDefaultCity() throws Exception {
        BackendStandIn.start();
        // 香港 is absent from the address file, so the fix is ignored and top_item0 still passes on
        // 苏州's code 320500000000.
        locateAt(22.28, 114.16, "香港特别行政区", "香港特别行政区", "中西区");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView deals = main.findViewById(R.id.deals_recycler);
            // Waiting for the feed lets the fix be handled before the code is read.
            waitFor("the home feed", () -> deals.getChildCount() == 1);
            click(main.findViewById(R.id.top_item0));
            assertEquals("320500000000", shadowOf(main).getNextStartedActivity().getStringExtra("cityCode"));
        } finally {
            LocationClient.setLocation(null);
        }
    }

    /** A city picked in the city picker reloads the home's land for that city. */
    @Test
    public void aPickedCityReloadsTheHome() throws Exception {
        BackendStandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView deals = main.findViewById(R.id.deals_recycler);
        waitFor("the home feed", () -> deals.getChildCount() == 1);
        // location_top opens the city picker; the test answers for it with 济南市 and its code.
        click(main.findViewById(R.id.location_top));
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("mCityName", "济南市").putExtra("mCityCode", "370100000000"));
        // Scans every deal row because the 济南 land may not be first; the wait ends once any row
        // shows it.
        waitFor("济南's land", () -> {
            for (int i = 0; i < deals.getChildCount(); i++) {
                if ("东村村东标准厂房2000平方米出租".equals(text((ViewGroup) deals.getChildAt(i), R.id.title_tv))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A guest opening the messages tab has no messages: the list of kinds stays empty. */
    @Test
    public void aGuestSeesNoMessageKinds() throws Exception {
        BackendStandIn.start();
        // Clearing the user data makes the visitor a guest before the tab asks for its messages.
        BaseApp.clearUserData();
        MassageFragment massages = show(new MassageFragment());
        RecyclerView kinds = massages.getView().findViewById(R.id.mRec);
        // The list turns visible once the answer arrives, and only then is its empty adapter
        // checked.
        waitFor("the answer", () -> kinds.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, kinds.getAdapter().getItemCount());
    }

    @Test
    public void messageKindsShowUnreadCountsAndOpen() throws Exception {
        // A signed-in villager has messages, so six kinds come back with their unread counts.
        VillageRun.signInVillager();
        MassageFragment massages = show(new MassageFragment());
        RecyclerView kinds = massages.getView().findViewById(R.id.mRec);
        waitFor("the message kinds", () -> kinds.getChildCount() == 6);
        assertEquals("系统消息", text((ViewGroup) kinds.getChildAt(0), R.id.text));
        // The system message kind shows one unread message.
        assertEquals("1", text((ViewGroup) kinds.getChildAt(0), R.id.count));

        // Tapping a kind opens MassageListActivity; its intent starts that screen, which loads the
        // two system messages.
        kinds.getChildAt(0).performClick();
        Intent open = shadowOf(massages.getActivity()).getNextStartedActivity();
        MassageListActivity list = Robolectric.buildActivity(MassageListActivity.class, open).setup().get();
        RecyclerView rec = list.findViewById(R.id.rec);
        waitFor("the system messages", () -> rec.getChildCount() == 2);
        assertEquals("欢迎使用美丽乡村，完善资料即可加入本村。", text((ViewGroup) rec.getChildAt(0), R.id.content));
    }
}
