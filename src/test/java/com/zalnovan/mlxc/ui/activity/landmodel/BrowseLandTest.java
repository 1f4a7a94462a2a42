package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.popup;
import static com.zalnovan.mlxc.ui.activity.landmodel.LandRun.texts;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The land tab's classes lead to the land of one class, a land opens its details, the filter
 * narrows one class's land; the search finds land by title.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseLandTest {

    private static final String LAND_LIST = "mlxc_land_app/landTransferQuery/getTransferLandQueryList";

    @Before
    public void where() {
        // a fresh start: no position kept (only the address picker keeps one)
        BackendStandIn.start();
    }

    @Test
    public void fromTheLandTabToOneLand() throws Exception {
        // the program's start; with no position fix the home page keeps 苏州 as the city
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(host.findViewById(R.id.tab_land));
        RecyclerView sons = host.findViewById(R.id.son_recycler);
        waitFor("the classes", () -> texts(sons).contains("全部|水田|水浇地|旱地|"));
        assertEquals("耕地|林地|养殖用地|工矿仓储|宅基地|", texts(host.findViewById(R.id.father_recycler)));

        sons.getChildAt(3).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("dry_land", open.getStringExtra("code"));
        assertEquals("320500000000", open.getStringExtra("cityCode"));

        LandClassActivityV2 list = Robolectric.buildActivity(LandClassActivityV2.class, open).setup().get();
        RecyclerView lands = list.findViewById(R.id.arable_recycler);
        waitFor("the dry land of 苏州", () -> texts(lands).contains("苏州吴中区设施大棚20亩出租"));
        assertEquals(false, texts(lands).contains("东村旱地5亩转让"));

        lands.getChildAt(0).performClick();
        Intent[] detail = new Intent[1];
        waitFor("the land's state", () -> (detail[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals("L9101", detail[0].getStringExtra("landCode"));

        LandDetails details = Robolectric.buildActivity(LandDetails.class, detail[0]).setup().get();
        TextView price = details.findViewById(R.id.price_tv);
        waitFor("the land", () -> price.getText().length() > 0);
        assertEquals("1500.00", price.getText().toString());
        assertEquals("苏州吴中区设施大棚20亩出租", ((TextView) details.findViewById(R.id.instructions_tv)).getText().toString());
        assertEquals("待交易", ((TextView) details.findViewById(R.id.state_tv)).getText().toString());
    }

    /** The filter of one class's land (as AllTypeLandActivity opens it) narrows the land by area. */
    @Test
    public void theFilterNarrowsAClassByArea() throws Exception {
        Intent open = new Intent().putExtra("code", "plowland").putExtra("type", "1").putExtra("name", "耕地");
        ArableLand list = Robolectric.buildActivity(ArableLand.class, open).setup().get();
        RecyclerView lands = list.findViewById(R.id.arable_recycler);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) lands.getAdapter();
        waitFor("the plowland", () -> shown.getData().size() == 3);
        click(list.findViewById(R.id.choose_tv));
        View filter = popup();
        ((ViewGroup) filter.findViewById(R.id.recycler_area)).getChildAt(0).performClick(); // <10亩
        filter.findViewById(R.id.submit).performClick();
        waitFor("the small plowland", () -> shown.getData().size() == 1);
        assertEquals(true, texts(lands).contains("东村旱地5亩转让"));
    }

    @Test
    public void searchFindsLandByTitle() throws Exception {
        LandSearchActivity act = Robolectric.buildActivity(LandSearchActivity.class).setup().get();
        RecyclerView hot = act.findViewById(R.id.hot_search_taglayout);
        waitFor("the hot searches", () -> texts(hot).contains("水田"));
        EditText field = act.findViewById(R.id.search_content);
        field.setText("旱地");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = act.findViewById(R.id.search_result_recycler);
        waitFor("the search result", () -> texts(found).contains("东村旱地5亩转让"));
        assertEquals(false, texts(found).contains("水田30亩"));
    }

    /** The older land market list (LandListAct, opened by nothing: started directly): a sort asks for its order. */
    @Test
    public void theLandMarketListAsksForTheSortChosen() throws Exception {
        LandListAct list = Robolectric.buildActivity(LandListAct.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.dropDownMenu)).getChildAt(0);
        click(tabs.getChildAt(4)); // 排序
        click(list.findViewById(R.id.area_up_filter));
        waitFor("the land by area", () -> BackendStandIn.lastCall(LAND_LIST) != null
                && "4".equals(BackendStandIn.lastCall(LAND_LIST).get("land_sort")));
        assertEquals("1", BackendStandIn.lastCall(LAND_LIST).get("currectPage"));
    }

    /** The older land market list: the district picked in 区域 goes with the next list asked for. */
    @Test
    public void theLandMarketListAsksForTheRegionChosen() throws Exception {
        LandListAct list = Robolectric.buildActivity(LandListAct.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.dropDownMenu)).getChildAt(0);
        click(tabs.getChildAt(0)); // 区域
        RecyclerView rows = list.findViewById(R.id.mRec);
        for (String name : new String[]{"山东省", "济南市", "历城区"}) {
            waitFor(name, () -> {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // the next level comes 100 ms after a tap
                return texts(rows).contains("|" + name + "|");
            });
            click(rows.getChildAt(1));
        }
        click(tabs.getChildAt(4)); // 排序
        click(list.findViewById(R.id.news_filter));
        waitFor("the district's land", () -> BackendStandIn.lastCall(LAND_LIST) != null
                && "370112".equals(BackendStandIn.lastCall(LAND_LIST).get("area_code")));
        assertEquals("370100", BackendStandIn.lastCall(LAND_LIST).get("city_code"));
    }

    /** The older land market list: when its region tree fails to load, 加载中 goes and leaves the screen usable. */
    @Test
    public void theLandMarketListIsFreedWhenTheRegionsFail() throws Exception {
        System.setProperty("standin.landRegionsDown", "true");
        try {
            Robolectric.buildActivity(LandListAct.class).setup();
            waitFor("加载中 to go", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("standin.landRegionsDown");
        }
    }

    @Test
    public void theAreaFilterOpensAfterTheKeyboardCloses() throws Exception {
        LandSearchActivity act = Robolectric.buildActivity(LandSearchActivity.class).setup().get();
        // the keyboard closed: the search field gives up its focus, so no view holds it
        act.findViewById(R.id.search_content).clearFocus();
        click(act.findViewById(R.id.area_tv));
        assertNotNull(popup().findViewById(R.id.mTab));
    }
}
