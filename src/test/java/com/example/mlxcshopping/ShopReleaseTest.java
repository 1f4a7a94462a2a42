/*
 * A signed-in seller fills the release screen, going through the address, kind and price screens
 * in turn, and the goods it saves are then looked up by search; further tests open the same screen
 * on existing goods codes to edit or leave them. Screens are stacked through ShopRun: open stops
 * the screen below, follow opens whatever the front screen started, and back destroys a finished
 * screen and hands its result down. Each wait runs the main looper through ShopRun.waitFor, and
 * each test's screens are closed after it.
 */
package com.example.mlxcshopping;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mlxcshopping.Bean.CommodityListBean;
import com.example.mlxcshopping.ui.address.Address_Acitivity;
import com.example.mlxcshopping.ui.resource.activity.CommodityV2_Activity;
import com.example.mlxcshopping.ui.resource.activity.Release_Price_Activity;
import com.example.mlxcshopping.ui.resource.activity.Resource_Release_Activity;
import com.example.mlxcshopping.ui.resource.adapter.Commodity_Adapter;
import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A verified member releases farm produce: a photo, title and text, the village, the kind, the
 * way to deliver and the price (whose upper amount may not be under the lower one); the goods then
 * open from the hall's search.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopReleaseTest {

    /**
     * Runs after every test, passing or failing, so that screens still open cannot pick up the
     * next test's EventBus events or its sticky events.
     */
    @After
    public void closeScreens() {
        ShopRun.closeAll();
    }

    @Test
    public void releasesProduceWithItsPrice() throws Exception {
        // Stores the seed seller and its token in BaseApp before any screen is built, so the
        // release screen starts out signed in; signIn also asserts that the login answered
        // "success".
        ShopRun.signIn(ShopRun.SELLER_PHONE, "seed123456");
        Resource_Release_Activity release = ShopRun.open(Resource_Release_Activity.class, new Intent().putExtra("releaseType", "0"));
        RecyclerView pictures = release.findViewById(R.id.releasePicRec);
        // Position 0 only gets a view holder once the adapter has been laid out on the looper, so
        // it is waited for rather than read straight away.
        ShopRun.waitFor("the add-picture tile", () -> pictures.findViewHolderForAdapterPosition(0) != null);
        AccountRun.pick(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img));
        // Picking a picture can start a screen of its own; both lists of started screens are
        // emptied here so that follow, which reads the next screen started for a result, finds the
        // address picker and not the picture picker.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(release).getNextStartedActivityForResult();

        ((EditText) release.findViewById(R.id.titleEdit)).setText("高山小米");
        ((EditText) release.findViewById(R.id.contentEdit)).setText("山地种的小米，熬粥香。");
        ((EditText) release.findViewById(R.id.phoneEdit)).setText(ShopRun.SELLER_PHONE);

        // ShopRun.click lets 1.1 s of looper time pass first, so the screen's guard against
        // repeated clicks accepts this one.
        ShopRun.click(release.findViewById(R.id.address));
        // follow asserts that the screen started is the address picker and opens it on top; it
        // records the request so that back can later deliver the picked village.
        Address_Acitivity picker = ShopRun.follow(release, Address_Acitivity.class);
        RecyclerView levels = list(picker.findViewById(R.id.address));
        // Each level's rows appear only after the level above has been clicked, so every place is
        // waited for and its position looked up again before it is clicked.
        for (String place : new String[]{"山东省", "济南市", "历城区", "唐王街道", "西村"}) {
            ShopRun.waitFor(place, () -> position(levels, place) >= 0);
            levels.findViewHolderForAdapterPosition(position(levels, place)).itemView.performClick();
        }
        // A click on the village, the last level, finishes the picker; back requires that before
        // it will close the screen.
        ShopRun.waitFor("the picked village", picker::isFinishing);
        ShopRun.back();

        // The kinds open in a dialog, which kindButton finds through the latest shown dialog.
        ShopRun.click(release.findViewById(R.id.son));
        ShopRun.waitFor("the kinds", () -> kindButton("粮油米面") != null);
        kindButton("粮油米面").performClick();
        assertEquals("粮油米面", ((TextView) release.findViewById(R.id.son_name)).getText().toString());

        ((RadioButton) release.findViewById(R.id.mail)).performClick();
        ShopRun.click(release.findViewById(R.id.price));
        Release_Price_Activity price = ShopRun.follow(release, Release_Price_Activity.class);
        // The unit is chosen in a picker that is confirmed with "确定"; the unit it leaves behind is
        // then checked to read 元/斤.
        ShopRun.click(price.findViewById(R.id.price_unit));
        ShopRun.withText(price.getWindow().getDecorView(), "确定").performClick();
        assertEquals("元/斤", ((TextView) price.findViewById(R.id.price_unit)).getText().toString());
        ((EditText) price.findViewById(R.id.priceEdit)).setText("6.00");
        ((EditText) price.findViewById(R.id.min_amountEdit)).setText("5");
        ((EditText) price.findViewById(R.id.max_amountEdit)).setText("2");
        ((EditText) price.findViewById(R.id.trans_priceEdit)).setText("10");
        // A minimum of 5 with a maximum of 2 must be refused with this toast, and the price screen
        // stays open.
        ShopRun.click(price.findViewById(R.id.submit));
        assertEquals("数量上限必须大于起批数量", ShadowToast.getTextOfLatestToast());
        ((EditText) price.findViewById(R.id.max_amountEdit)).setText("100");
        // Raising the maximum to 100 (5 ≤ 100) lets the submit go through, and the price screen
        // finishes.
        ShopRun.click(price.findViewById(R.id.submit));
        ShopRun.waitFor("the price", price::isFinishing);
        ShopRun.back();

        // A successful release shows a popup window that contains an again view; both parts of the
        // condition are checked because an earlier popup, or none at all, may be the latest one.
        ShopRun.click(release.findViewById(R.id.release_button));
        ShopRun.waitFor("the release", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.again) != null);

        // the new goods are on the shelf: the hall's search finds them
        com.example.mlxcshopping.ui.resource.activity.Commodity_Activity found = ShopRun.open(
                com.example.mlxcshopping.ui.resource.activity.Commodity_Activity.class, new Intent().putExtra("title", "小米"));
        // The search for "小米" has to find the new title "高山小米", which contains it.
        RecyclerView results = ShopBrowseTest.firstList(found);
        ShopRun.waitFor("the released goods", () -> ShopBrowseTest.titles(results).contains("高山小米"));
    }

    /**
     * Germany's locale writes decimals with a comma, yet the price typed with a dot must still
     * come out as the dot-formatted "6.50".
     */
    @Test
    public void aPriceTypedUnderACommaLocaleStaysAPrice() throws Exception {
        // The default locale is shared by the whole JVM, so it is put back in the finally block;
        // otherwise later tests would run under German formatting.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Release_Price_Activity price = ShopRun.open(Release_Price_Activity.class, new Intent()
                    .putExtra("releaseType", "0").putExtra("trans_type", "2"));
            EditText priceEdit = price.findViewById(R.id.priceEdit);
            priceEdit.requestFocus();
            priceEdit.setText("6.5");
            // Focus leaves the price field, comes back and leaves again, so the field is
            // reformatted twice; "6.5" must turn into "6.50" and stay that way through the second
            // pass.
            price.findViewById(R.id.min_amountEdit).requestFocus();
            priceEdit.requestFocus();
            price.findViewById(R.id.min_amountEdit).requestFocus();
            assertEquals("6.50", priceEdit.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The goods to edit were deleted meanwhile (the list was older): they never load, and both backs still ask. */
    @Test
    public void backAsksWhileTheEditedGoodsAreNotLoaded() throws Exception {
        ShopRun.signIn(ShopRun.SELLER_PHONE, "seed123456");
        // G4999 has no goods behind it, so the load fails and the screen shows the toast "商品不存在".
        Resource_Release_Activity edit = ShopRun.open(Resource_Release_Activity.class, new Intent().putExtra("goods_code", "G4999"));
        ShopRun.waitFor("the failed load", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));

        ShopRun.click(edit.findViewById(R.id.back));
        // The back click opens a popup; its left button must keep the screen open, and the system
        // back press below opens the popup again, where the right button finishes the screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.left).performClick();
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.right).performClick();
        assertTrue(edit.isFinishing());
    }

    /** An edit that keeps the pictures and only deletes the video saves the goods without it. */
    @Test
    public void anEditThatOnlyDeletesTheVideoSavesIt() throws Exception {
        UserBean.DataBean seller = ShopRun.signIn(ShopRun.SELLER_PHONE, "seed123456");
        // The goods are given a video on the backend before the editor opens, so that its
        // video_delete view becomes visible once the goods have loaded.
        ShopRun.addVideo(seller, "G5002", "https://media.land-platform.example/upload/5002.mp4");
        Resource_Release_Activity edit = ShopRun.open(Resource_Release_Activity.class, new Intent().putExtra("goods_code", "G5002"));
        View delete = edit.findViewById(R.id.video_delete);
        ShopRun.waitFor("the goods' video", () -> delete.getVisibility() == View.VISIBLE);
        ShopRun.click(delete);
        ShopRun.click(edit.findViewById(R.id.release_button));
        ShopRun.waitFor("the saved edit", edit::isFinishing);

        // A fresh editor reloads G5002 from the backend; once the title has text the goods are in,
        // and a video_delete that is GONE shows that no video was saved.
        Resource_Release_Activity again = ShopRun.open(Resource_Release_Activity.class, new Intent().putExtra("goods_code", "G5002"));
        EditText title = again.findViewById(R.id.titleEdit);
        ShopRun.waitFor("the goods", () -> title.getText().length() > 0);
        assertEquals(View.GONE, again.findViewById(R.id.video_delete).getVisibility());
    }

    /** An edit that deletes the first picture and adds none makes the next one the cover. */
    @Test
    public void anEditThatDeletesTheFirstPictureMovesTheCover() throws Exception {
        ShopRun.signIn(ShopRun.SELLER_PHONE, "seed123456");
        Resource_Release_Activity edit = ShopRun.open(Resource_Release_Activity.class, new Intent().putExtra("goods_code", "G5001"));
        RecyclerView pictures = edit.findViewById(R.id.releasePicRec);
        // G5001 loads with three pictures; the wait also needs position 0 laid out before its
        // delete view can be clicked.
        ShopRun.waitFor("the goods' pictures", () -> pictures.getAdapter().getItemCount() == 3 && pictures.findViewHolderForAdapterPosition(0) != null);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        ShopRun.click(edit.findViewById(R.id.release_button));
        ShopRun.waitFor("the saved edit", edit::isFinishing);

        CommodityV2_Activity hall = ShopRun.open(CommodityV2_Activity.class, new Intent());
        RecyclerView goods = ShopBrowseTest.firstList(hall);
        ShopRun.waitFor("the goods", () -> ShopBrowseTest.titles(goods).contains("五常新米 稻花香"));
        String cover = null;
        // The cover is read from the adapter's data and not from the screen, matched by goods
        // code; it is left null if G5001 is not in the list.
        for (CommodityListBean.DataBean.ListBean item : ((Commodity_Adapter) goods.getAdapter()).getData()) {
            if ("G5001".equals(item.getMlxcZczyGoods().getGoods_code())) {
                cover = item.getMlxcZczyGoods().getCover_pic();
            }
        }
        assertEquals("https://img.shop.example/goods/5001-2.jpg", cover);
    }

    /**
     * Returns null while no dialog has been shown yet, so waitFor keeps polling; the cast fails if
     * the first view with this text is not a radio button.
     */
    private static RadioButton kindButton(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : (RadioButton) ShopRun.withText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Only the selector's direct children are searched, and the first RecyclerView found is
     * returned; a selector that is not a ViewGroup fails the cast, and one without a list throws
     * "no list".
     */
    private static RecyclerView list(View selector) {
        ViewGroup group = (ViewGroup) selector;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    /**
     * Only rows that have a view holder are compared, so a place not yet laid out gives -1, just
     * as a place missing from the list does; each item view is cast to a TextView.
     */
    private static int position(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text.equals(((TextView) holder.itemView).getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
