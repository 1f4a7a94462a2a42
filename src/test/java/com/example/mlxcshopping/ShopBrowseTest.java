package com.example.mlxcshopping;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mlxcshopping.Bean.CommodityListBean;
import com.example.mlxcshopping.ui.resource.activity.CommodityV2_Activity;
import com.example.mlxcshopping.ui.resource.activity.Commodity_Activity;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.example.mlxcshopping.ui.resource.activity.Resource_Home_Activity;
import com.example.mlxcshopping.ui.resource.activity.Shop_Search_Activity;
import com.example.mlxcshopping.ui.resource.adapter.Commodity_Adapter;
import com.example.mlxcshopping.ui.resource.fragment.Commodity_Rec_Fragment;
import com.example.utilslibrary.view.DropDownMenu;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.standin.BackendStandIn;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The goods hall (opened from the life tab) lists what is on the shelf and opens its drop-down menus, whose 区域 menu
 * filters down to a village or, by a level's first row, by the level above; the search screen
 * shows the hot words and a typed keyword lists only the goods whose title has it, each opening its details. The older
 * shop home's machinery header lists machinery only.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopBrowseTest {

    @After
    public void closeScreens() {
        ShopRun.closeAll();
    }

    @Test
    public void listsGoodsOnTheShelfAndSearchesByKeyword() throws Exception {
        BackendStandIn.start();
        // from the start: the life tab's "buy something" card opens the goods hall
        MainActivity main = ShopRun.open(MainActivity.class, new Intent());
        // Page 3 of the main pager is the life tab that this click shows.
        ShopRun.click(main.findViewById(R.id.tab_life));
        ViewPager tabs = main.findViewById(R.id.main_pager);
        Fragment life = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(3);
        ViewPager cards = life.getView().findViewById(R.id.mPager);
        // Card 0 of the life tab's pager is the "buy something" card. Its title row opens the
        // goods hall.
        Fragment buy = ((FragmentPagerAdapter) cards.getAdapter()).getItem(0);
        buy.getView().findViewById(R.id.title_lin).performClick();
        CommodityV2_Activity hall = ShopRun.follow(main, CommodityV2_Activity.class);
        RecyclerView list = firstList(hall);
        ShopRun.waitFor("the goods", () -> !titles(list).isEmpty());
        assertTrue(titles(list).contains("露地小白菜"));
        // The eggs are off the shelf in the seeded data; the asset test lists them on its
        // off-shelf tab.
        assertFalse("goods taken off the shelf are not listed", titles(list).contains("散养土鸡蛋"));
        // the drop-down menu over the list: 区域 opens its popup, a tap on the mask closes it
        DropDownMenu menu = hall.findViewById(R.id.dropDownMenu);
        ShopRun.withText(menu, "区域").performClick();
        // getTab() gives the tab whose popup is open, so it is the 区域 tab here and null once the
        // popup closes.
        assertEquals("区域", ((TextView) menu.getTab()).getText().toString());
        ((ViewGroup) menu.getChildAt(2)).getChildAt(1).performClick();
        assertNull(menu.getTab());

        Shop_Search_Activity search = ShopRun.open(Shop_Search_Activity.class, new Intent());
        TagFlowLayout hot = search.findViewById(R.id.everyBodyRec);
        ShopRun.waitFor("the hot words", () -> hot.getChildCount() > 0);
        EditText keyword = search.findViewById(R.id.searchContent);
        keyword.setText("苹果");
        // Only the key-down event is sent. The IME search action is covered by the next test.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Commodity_Activity found = ShopRun.follow(search, Commodity_Activity.class);
        RecyclerView results = firstList(found);
        ShopRun.waitFor("the search results", () -> !titles(results).isEmpty());
        // Comparing the whole list's text fails on any extra result, not only a missing one.
        assertEquals("[红富士苹果]", titles(results).toString());

        // The item's click starts the details screen. peekNextStartedActivity leaves that intent
        // for follow() to take.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShopRun.waitFor("the details screen", () -> org.robolectric.Shadows.shadowOf(found).peekNextStartedActivity() != null);
        Goods_Details_Activity details = ShopRun.follow(found, Goods_Details_Activity.class);
        // G5003 is the code of the apple goods, the one result listed.
        assertEquals("G5003", details.getIntent().getStringExtra("goods_code"));
    }

    @Test
    public void theKeyboardsSearchKeySearches() throws Exception {
        BackendStandIn.start();
        Shop_Search_Activity search = ShopRun.open(Shop_Search_Activity.class, new Intent());
        EditText keyword = search.findViewById(R.id.searchContent);
        keyword.setText("苹果");
        // Triggers the keyboard's search action instead of the Enter key used in the test above.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Commodity_Activity found = ShopRun.follow(search, Commodity_Activity.class);
        RecyclerView results = firstList(found);
        ShopRun.waitFor("the search results", () -> !titles(results).isEmpty());
        assertEquals("[红富士苹果]", titles(results).toString());

        // the results screen's own search box searches by the same key
        EditText again = found.findViewById(R.id.title);
        again.setText("拖拉机");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the new title first, because the old results stay listed until the new search
        // answers.
        ShopRun.waitFor("the new results", () -> titles(results).contains("二手手扶拖拉机"));
        assertEquals("[二手手扶拖拉机]", titles(results).toString());
    }

    @Test
    public void theRegionMenuFiltersDownToTheVillage() throws Exception {
        BackendStandIn.start();
        // the life tab's card starts the hall with a plain intent (the test above taps it)
        CommodityV2_Activity hall = ShopRun.open(CommodityV2_Activity.class, new Intent());
        RecyclerView list = firstList(hall);
        ShopRun.waitFor("the goods", () -> !titles(list).isEmpty());
        DropDownMenu menu = hall.findViewById(R.id.dropDownMenu);
        // Child 2 holds the popups, its child 2 their contents, and child 0 of that is the 区域
        // menu's content.
        View region = ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(0);
        TabLayout levels = region.findViewById(R.id.mTab);
        RecyclerView rows = region.findViewById(R.id.mRec);
        ShopRun.withText(menu, "区域").performClick();
        pick(rows, "山东省", "济南市", "历城区", "唐王街道", "西村");
        // The apples are listed under 西村 and the cabbage is not, so the filter went down to the
        // village.
        ShopRun.waitFor("the village's goods", () -> titles(list).contains("红富士苹果") && !titles(list).contains("露地小白菜"));
        // row 0 of a level (its whole-level row) filters by the level above
        ShopRun.withText(menu, "西村").performClick();
        // Tab 0 is the province level. Going back to it lets the next pick start from the top.
        levels.getTabAt(0).select();
        // 全镇/街道 is row 0 of the village level, so it filters by the street above it, 港沟街道.
        pick(rows, "山东省", "济南市", "历城区", "港沟街道", "全镇/街道");
        ShopRun.waitFor("the street's goods", () -> titles(list).contains("露地小白菜") && !titles(list).contains("红富士苹果"));
        ShopRun.withText(menu, "港沟街道").performClick();
        levels.getTabAt(0).select();
        // 全省 is row 0 of the city level, so it filters by the whole province and lists both goods.
        pick(rows, "山东省", "全省");
        ShopRun.waitFor("the province's goods", () -> titles(list).containsAll(Arrays.asList("露地小白菜", "红富士苹果")));
    }

    /** Taps the 区域 menu's rows by name, each once its level is listed. */
    private static void pick(RecyclerView rows, String... names) throws InterruptedException {
        for (String name : names) {
            // Each level is listed only after the tap on the level above it answers.
            ShopRun.waitFor(name, () -> ShopRun.withText(rows, name) != null);
            // withText finds the text view. The tap goes to the whole row that contains it.
            rows.findContainingItemView(ShopRun.withText(rows, name)).performClick();
        }
    }

    @Test
    public void theMachineryHeaderListsMachineryOnly() throws Exception {
        BackendStandIn.start();
        // opened by nothing in the app (README), so started directly
        Resource_Home_Activity home = ShopRun.open(Resource_Home_Activity.class, new Intent());
        ShopRun.click(home.findViewById(R.id.shop_machinery));
        RecyclerView list = firstList(ShopRun.follow(home, Commodity_Activity.class));
        ShopRun.waitFor("the machinery", () -> !titles(list).isEmpty());
        // The tractor is machinery and the cabbage is not, so the header filters by kind.
        assertTrue(titles(list).contains("二手手扶拖拉机"));
        assertFalse(titles(list).contains("露地小白菜"));
    }

    /** The list of the hall's first tab: DropDownMenuFragment's pager, page 0. */
    static RecyclerView firstList(android.support.v7.app.AppCompatActivity hall) throws InterruptedException {
        // The pager does not exist until the hall has built its menu, so this waits for it.
        ShopRun.waitFor("the hall's pager", () -> hall.findViewById(R.id.view_pager) != null);
        ViewPager pager = hall.findViewById(R.id.view_pager);
        // instantiateItem returns the page that the adapter holds at position 0.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        ShopRun.waitFor("the first page", () -> page.getView() != null);
        assertTrue(page instanceof Commodity_Rec_Fragment);
        return page.getView().findViewById(R.id.mRec);
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The adapter must already be set; each title comes from the item's nested goods.
        for (CommodityListBean.DataBean.ListBean item : ((Commodity_Adapter) list.getAdapter()).getData()) {
            titles.add(item.getMlxcZczyGoods().getTitle());
        }
        return titles;
    }
}
