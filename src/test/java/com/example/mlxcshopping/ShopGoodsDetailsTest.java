/*
 * Drives the goods screens under Robolectric against the backend ShopRun starts, acting as two
 * members in turn. Each step acts on a screen, then waits through ShopRun.waitFor for the
 * asynchronous answer to reach views, toasts or adapters before it asserts. The private helpers
 * read state the screens keep inside: the dialog on show, the message adapter's data and an
 * order's row index. The second sign-in replaces the stored user and token before the order
 * screens open.
 */
package com.example.mlxcshopping;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mlxcshopping.Bean.AssetStateBean;
import com.example.mlxcshopping.Bean.EvaluateBean;
import com.example.mlxcshopping.Bean.RemainMassageBean;
import com.example.mlxcshopping.ui.activity.AddCommentAct;
import com.example.mlxcshopping.ui.asset.ShopAssetListAct;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.example.mlxcshopping.ui.resource.activity.Goods_Evaluate_Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member opens goods, collects them and leaves a message that the details then list; a
 * buyer reviews a finished order from the order list and the goods' reviews show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsDetailsTest {

    /**
     * Runs after each test, pass or fail, so the screens one test opened are destroyed before the
     * next starts.
     */
    @After
    public void closeScreens() {
        ShopRun.closeAll();
    }

    @Test
    public void collectsMessagesAndReviews() throws Exception {
        ShopRun.signInNew();
        Goods_Details_Activity details = ShopRun.open(Goods_Details_Activity.class, new Intent().putExtra("goods_code", "G5001"));
        TextView title = details.findViewById(R.id.shop_title2);
        // The title arrives with the goods request, so the main looper is idled in 50 ms steps, up
        // to 300 times, until it shows.
        ShopRun.waitFor("the goods", () -> "五常新米 稻花香".equals(title.getText().toString()));
        assertEquals("¥ 4.50元/斤（10斤起批）", ((TextView) details.findViewById(R.id.price)).getText().toString());
        // Matched exactly, including the two trailing spaces after the freight amount.
        assertEquals("运费12.00元  ", ((TextView) details.findViewById(R.id.isWrap2)).getText().toString());
        assertEquals("山东省济南市历城区港沟街道东村", ((TextView) details.findViewById(R.id.addressName)).getText().toString());

        // ShopRun.click idles 1100 ms first, so BaseActivity takes this click rather than dropping
        // it as too soon.
        ShopRun.click(details.findViewById(R.id.collection));
        ShopRun.waitFor("the collection", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        ShopRun.click(details.findViewById(R.id.message));
        // The comment box is a DialogFragment whose dialog exists only once shown, so dialog()
        // gives null until then and serves as the wait condition.
        ShopRun.waitFor("the message box", () -> dialog(details) != null);
        Dialog box = dialog(details);
        ((EditText) box.findViewById(R.id.dialog_comment_content)).setText("还有新米吗？");
        box.findViewById(R.id.dialog_comment_send).performClick();
        RecyclerView messages = details.findViewById(R.id.mRec);
        // Waits for exactly one entry, so any other message already listed for this goods would
        // make the wait time out.
        ShopRun.waitFor("the message in the list", () -> messages(messages).size() == 1);
        assertEquals("还有新米吗？", messages(messages).get(0).getBuyer_content());

        // the buyer of a finished order reviews it from "my orders, done"
        ShopRun.signIn("13800000001", "seed123456");
        ShopAssetListAct orders = ShopRun.open(ShopAssetListAct.class, new Intent().putExtra("flag", "0").putExtra("pos", 4));
        RecyclerView list = orders.findViewById(R.id.recycler);
        // position() gives -1 while the adapter is unset or the order is not yet in its data, so
        // this waits for the list to load.
        ShopRun.waitFor("the finished orders", () -> position(list, "SO202404250002") >= 0);
        // Clicking this row's order_state view must start AddCommentAct, as follow checks the
        // started intent's class.
        ShopRun.click(list.findViewHolderForAdapterPosition(position(list, "SO202404250002")).itemView.findViewById(R.id.order_state));
        AddCommentAct review = ShopRun.follow(orders, AddCommentAct.class);
        ((EditText) review.findViewById(R.id.content)).setText("种子发芽率很高");
        ShopRun.click(review.findViewById(R.id.confirm_tv));
        // The review screen finishes once the review is accepted, and only then is the toast read.
        ShopRun.waitFor("the review", () -> review.isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        Goods_Details_Activity seeds = ShopRun.open(Goods_Details_Activity.class, new Intent().putExtra("goods_code", "G5005"));
        TextView count = seeds.findViewById(R.id.commentSize);
        // A count of one means the review just posted is the only one on G5005.
        ShopRun.waitFor("the newest review", () -> "宝贝评价(1)".equals(count.getText().toString()));
        assertEquals("种子发芽率很高", ((TextView) seeds.findViewById(R.id.commentContent)).getText().toString());
        ShopRun.click(seeds.findViewById(R.id.more));
        Goods_Evaluate_Activity reviews = ShopRun.follow(seeds, Goods_Evaluate_Activity.class);
        RecyclerView shown = reviews.findViewById(R.id.mRec);
        // getAdapter() is null until the reviews load, so both the adapter and its count are
        // checked.
        ShopRun.waitFor("the reviews", () -> shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0);
        EvaluateBean.DataBean.ListBean first = (EvaluateBean.DataBean.ListBean) ((BaseQuickAdapter) shown.getAdapter()).getData().get(0);
        assertEquals("种子发芽率很高", first.getComment().getComment_content());
    }

    /** Collecting needs a login: a member not signed in is asked to log in (the prompt routes to /mlxc/login/v2). */
    @Test
    public void collectingAsksForALogin() throws Exception {
        // Starts the backend without signing anyone in, so collecting meets no member.
        com.zalnovan.standin.BackendStandIn.start();
        Goods_Details_Activity details = ShopRun.open(Goods_Details_Activity.class, new Intent().putExtra("goods_code", "G5002"));
        TextView title = details.findViewById(R.id.shop_title2);
        ShopRun.waitFor("the goods", () -> title.getText().length() > 0);
        ShopRun.click(details.findViewById(R.id.collection));
        // The login prompt is a popup window, not a toast or dialog, so the latest popup is read.
        View prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("登录状态才能收藏哦", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        assertEquals("去登录", ((TextView) prompt.findViewById(R.id.left)).getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the dialog of the first DialogFragment that has one, or null when none is showing.
     */
    private static Dialog dialog(Goods_Details_Activity details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<RemainMassageBean.DataBean.ListBean> messages(RecyclerView list) {
        return ((BaseQuickAdapter<RemainMassageBean.DataBean.ListBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Returns the index of the first row whose order code equals order, or -1 when the adapter is
     * unset or no row matches.
     */
    @SuppressWarnings("unchecked")
    private static int position(RecyclerView list, String order) {
        if (list.getAdapter() == null) {
            return -1;
        }
        List<AssetStateBean.DataBean.ListBean> data = ((BaseQuickAdapter<AssetStateBean.DataBean.ListBean, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (order.equals(data.get(i).getOrder_code())) {
                return i;
            }
        }
        return -1;
    }
}
