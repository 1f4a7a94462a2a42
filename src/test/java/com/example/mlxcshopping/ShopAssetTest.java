/*
 * Robolectric tests that drive the seller's asset screens as the seeded seller account. They
 * follow one paid order, PAID, from the to-send list through shipping to the to-receive list and
 * its details. They then take a good off the shelf and check the collections screen. The helpers
 * read the lists' adapter data rather than the views. orders, contains and row find sold orders by
 * order code, and goods collects released titles. row and goods return null or an empty list until
 * a list is bound, so waitFor can poll them.
 */
package com.example.mlxcshopping;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.AssetStateBean;
import com.example.mlxcshopping.Bean.MyReleaseBean;
import com.example.mlxcshopping.ui.asset.AssetMyMarkAct;
import com.example.mlxcshopping.ui.asset.AssetMyReleaseAct;
import com.example.mlxcshopping.ui.asset.MainShopAssetAct;
import com.example.mlxcshopping.ui.asset.ShopAssetListAct;
import com.example.mlxcshopping.ui.asset.ShopOrderDetailsAct;
import com.example.mlxcshopping.ui.asset.ShopZxingScanigActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's assets: the counts, the sold orders (a paid one shipped with a tracking code,
 * typed or scanned), its details, the goods released (one taken off the shelf moves to the other
 * tab) and the collections.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAssetTest {

    /**
     * JUnit runs ShopRun.closeAll after each test, even one that failed.
     */
    @After
    public void closeScreens() {
        ShopRun.closeAll();
    }

    /**
     * Order code the test expects in the seller's to-send list, then, once shipped, in the
     * to-receive list.
     */
    private static final String PAID = "SO202405050001";

    @Test
    public void shipsAnOrderAndTakesGoodsOffTheShelf() throws Exception {
        ShopRun.signIn(ShopRun.SELLER_PHONE, "seed123456");
        MainShopAssetAct assets = ShopRun.open(MainShopAssetAct.class, new Intent());
        TextView sold = assets.findViewById(R.id.shop_sell_number);
        ShopRun.waitFor("the counts", () -> sold.getText().length() > 0);
        // The count is polled until it is non-empty, because parseInt throws on an empty string.
        assertTrue(Integer.parseInt(sold.getText().toString()) >= 2);

        ShopRun.click(assets.findViewById(R.id.to_send));
        ShopAssetListAct orders = ShopRun.follow(assets, ShopAssetListAct.class);
        RecyclerView list = orders.findViewById(R.id.recycler);
        ShopRun.waitFor("the order to send", () -> row(list, PAID) != null);
        // Tapping the row's order_state opens the shipping popup, read below as the application's
        // latest popup window.
        ShopRun.click(row(list, PAID).findViewById(R.id.order_state));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.scan).performClick();
        ShopZxingScanigActivity scanner = ShopRun.follow(orders, ShopZxingScanigActivity.class);
        // The scan button starts the scanner with isTran set to true.
        assertTrue(scanner.getIntent().getBooleanExtra("isTran", false));
        ShopRun.click(scanner.findViewById(R.id.back));
        // After leaving the scanner with no scan, the tracking code is typed into the same popup
        // instead.
        ShopRun.back();
        ((EditText) pop.findViewById(R.id.content)).setText("SF1234567890");
        pop.findViewById(R.id.confirm).performClick();
        // contains checks the adapter data, not the visible rows, so it holds even for a row
        // scrolled out of view.
        ShopRun.waitFor("the shipped order to leave the list", () -> !contains(list, PAID));

        // Opened with these extras, the list screen is expected to show the shipped order.
        // ShopRun.top fetches the newly opened screen.
        ShopRun.open(ShopAssetListAct.class, new Intent().putExtra("flag", "1").putExtra("pos", 3));
        ShopAssetListAct receiving = ShopRun.top();
        RecyclerView toReceive = receiving.findViewById(R.id.recycler);
        ShopRun.waitFor("the shipped order", () -> row(toReceive, PAID) != null);
        row(toReceive, PAID).performClick();
        ShopOrderDetailsAct details = ShopRun.follow(receiving, ShopOrderDetailsAct.class);
        TextView state = details.findViewById(R.id.order_state);
        ShopRun.waitFor("the order's state", () -> state.getText().length() > 0);
        // The details screen's state text is polled until it is set, then compared.
        assertEquals("等待买家收货", state.getText().toString());

        ShopRun.open(AssetMyReleaseAct.class, new Intent());
        AssetMyReleaseAct released = ShopRun.top();
        RecyclerView goods = released.findViewById(R.id.recycler);
        ShopRun.waitFor("the goods on the shelf", () -> goods(goods).contains("二手手扶拖拉机"));
        // The index comes from the adapter data. The list is scrolled there so a view holder binds
        // before its button is tapped.
        int tractor = goods(goods).indexOf("二手手扶拖拉机");
        goods.scrollToPosition(tractor);
        ShopRun.waitFor("the tractor's row", () -> goods.findViewHolderForAdapterPosition(tractor) != null);
        goods.findViewHolderForAdapterPosition(tractor).itemView.findViewById(R.id.order_state).performClick();
        // Requiring a non-empty list keeps an empty list mid-reload from passing the "no tractor"
        // check.
        ShopRun.waitFor("the tractor taken off", () -> !goods(goods).isEmpty() && !goods(goods).contains("二手手扶拖拉机"));
        TabLayout tabs = released.findViewById(R.id.mTab);
        // Tab 1 is expected to list the goods off the shelf, both the tractor just taken off and
        // the eggs.
        tabs.getTabAt(1).select();
        ShopRun.waitFor("the goods off the shelf", () -> goods(goods).contains("二手手扶拖拉机") && goods(goods).contains("散养土鸡蛋"));

        ShopRun.open(AssetMyMarkAct.class, new Intent());
        AssetMyMarkAct marks = ShopRun.top();
        RecyclerView marked = marks.findViewById(R.id.recycler);
        // An empty view set on the adapter shows there are no collections.
        ShopRun.waitFor("no collections", () -> ((BaseQuickAdapter<?, ?>) marked.getAdapter()).getEmptyView() != null);
    }

    @SuppressWarnings("unchecked")
    private static List<AssetStateBean.DataBean.ListBean> orders(RecyclerView list) {
        // When no adapter is set yet, this returns a new empty list, so polling before the screen
        // binds doesn't throw.
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<AssetStateBean.DataBean.ListBean, ?>) list.getAdapter()).getData();
    }

    private static boolean contains(RecyclerView list, String order) {
        for (AssetStateBean.DataBean.ListBean o : orders(list)) {
            if (order.equals(o.getOrder_code())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolls to the matching order and returns its item view. It returns null while no order
     * matches or the holder isn't laid out yet.
     */
    private static View row(RecyclerView list, String order) {
        List<AssetStateBean.DataBean.ListBean> data = orders(list);
        for (int i = 0; i < data.size(); i++) {
            if (order.equals(data.get(i).getOrder_code())) {
                list.scrollToPosition(i);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> goods(RecyclerView list) {
        // Titles are collected in adapter order, so indexOf on this list gives the adapter
        // position used for scrolling.
        List<String> titles = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (MyReleaseBean.DataBean.ListBean g : ((BaseQuickAdapter<MyReleaseBean.DataBean.ListBean, ?>) list.getAdapter()).getData()) {
                titles.add(g.getTitle());
            }
        }
        return titles;
    }
}
