/*
 * Runs a member's messages, complaints, orders and land collections end to end under Robolectric,
 * starting screens through AccountRun and reading their RecyclerView adapters. Server state is set
 * up either through the app's own screens or by posting straight to the land service with the
 * signed-in member's token, read from BaseApp's preferences. Lists fill asynchronously, so they
 * are awaited with waitFor. Each list is measured and laid out at 1080 by 1920 before a row is
 * tapped, because a RecyclerView creates no view holders until it has been laid out. Leaving a
 * screen and coming back is simulated with an ActivityController's pause, stop, restart, start and
 * resume.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.User_Massage_Bean;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.adapter.LandRecommendAdapter;
import com.zalnovan.mlxc.ui.adapter.User_massage_Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A member sends a complaint, finds the answer among the messages (the personal tab's 我的消息) and reads it; a land the
 * member collected shows among the collections until the member cancels it there.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void complainsAndReadsTheAnswerFromTheMessages() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        User_Complaints_Activity complaints = start(User_Complaints_Activity.class, new Intent());
        // Submitting with an empty description is refused with a toast.
        click(complaints.findViewById(R.id.submit));
        waitForToast("请输入您的问题或意见描述~");
        type(complaints, R.id.edt_Opinion_content, "村口路灯坏了");
        click(complaints.findViewById(R.id.submit));
        waitForToast("已经收到您的反馈，感谢您的用心对待~");

        // the personal tab's 我的消息 row
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_personal));
        ViewPager pager = main.findViewById(R.id.main_pager);
        ((Fragment) pager.getAdapter().instantiateItem(pager, 5)).getView().findViewById(R.id.user_Massage).performClick();
        // The messages screen is started with the intent the row tap produced, so any extras the
        // row sets are kept.
        User_Massage_Activity messages = start(User_Massage_Activity.class, next(main));
        RecyclerView list = messages.findViewById(R.id.mRec);
        User_massage_Adapter adapter = (User_massage_Adapter) list.getAdapter();
        // Exactly one message is expected, because a fresh account has nothing but the answer to
        // the complaint just sent.
        waitFor("the answer message", () -> adapter.getData().size() == 1);
        User_Massage_Bean.DataBean message = adapter.getData().get(0);
        assertEquals("4", message.getMessagelinktype());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null before layout, hence the measure and
        // layout just above.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toReply = next(messages);
        // The row passes the message's link on to the reply screen as its "id" extra.
        assertEquals(message.getMessagelink(), toReply.getStringExtra("id"));

        User_Massage_Reply_Activity reply = start(User_Massage_Reply_Activity.class, toReply);
        TextView content = reply.findViewById(R.id.content);
        // The reply screen loads the complaint text asynchronously, so the test waits for it
        // before reading the answer.
        waitFor("the complaint", () -> "村口路灯坏了".equals(content.getText().toString()));
        assertEquals("您的意见已收到，我们会尽快处理。", ((TextView) reply.findViewById(R.id.answer)).getText().toString());
    }

    /** Away from the messages and back without opening one: the answer stays unread. */
    @Test
    public void comingBackWithoutOpeningTheAnswerLeavesItUnread() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        User_Complaints_Activity complaints = start(User_Complaints_Activity.class, new Intent());
        type(complaints, R.id.edt_Opinion_content, "村口路灯坏了");
        click(complaints.findViewById(R.id.submit));
        waitForToast("已经收到您的反馈，感谢您的用心对待~");

        ActivityController<User_Massage_Activity> messages = Robolectric.buildActivity(User_Massage_Activity.class,
                new Intent().putExtra("type", "1")).setup();
        User_massage_Adapter adapter = (User_massage_Adapter) ((RecyclerView) messages.get().findViewById(R.id.mRec)).getAdapter();
        waitFor("the answer message", () -> adapter.getData().size() == 1);
        // The screen is stopped and restarted without the row being tapped, so the message must
        // still read "0" for Ifreading, meaning unread.
        messages.pause().stop().restart().start().resume();
        assertEquals("0", adapter.getData().get(0).getIfreading());
    }

    /** The order of a sold land, opened with what LandDetails' 订单详情 hands on, for its seller. */
    @Test
    public void theSellerSeesTheOrderOfHisSoldLand() throws Exception {
        AccountRun.logIn("13800000002", "seed123456");
        // The extras are what the land details screen passes on; the area shown must be the one
        // passed in, while buyer, agent and deal price come from the loaded order.
        User_Orders_Activity order = start(User_Orders_Activity.class, new Intent().putExtra("landcode", "L9102")
                .putExtra("price", "2000.00元/亩/年").putExtra("area", "15.00亩").putExtra("time", "2024-03-28 09:00:00"));
        TextView buyer = order.findViewById(R.id.buyer_name);
        // The buyer's name appearing shows that the order has loaded.
        waitFor("the order", () -> "张三".equals(buyer.getText().toString()));
        assertEquals("153000.00元", ((TextView) order.findViewById(R.id.deal_price)).getText().toString());
        assertEquals("李四", ((TextView) order.findViewById(R.id.agent_name)).getText().toString());
        assertEquals("15.00亩", ((TextView) order.findViewById(R.id.area)).getText().toString());
    }

    @Test
    public void listsACollectedLandAndCancelsIt() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        // collected on the land's page
        String token = BaseApp.getInstance().getPreferencesConfig().getString(BaseApp.TOKEN);
        // The collection is added straight through the land service with the member's token; the
        // same call cancels it when the land is already collected.
        new OkHttpClient().newCall(new Request.Builder().url("https://api.landapp.example/land_app/landCollections/addOrCancelLandCollection")
                .post(new FormBody.Builder().add("land_code", "L9001").add("m_token_id", token).build()).build()).execute().close();

        CollectionListActivity collections = start(CollectionListActivity.class, new Intent());
        RecyclerView list = collections.findViewById(R.id.mRec);
        LandRecommendAdapter adapter = (LandRecommendAdapter) list.getAdapter();
        waitFor("the collected land", () -> adapter.getData().size() == 1);
        assertEquals("东村南坡水田30亩出租", adapter.getData().get(0).getTitle());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row's right view opens a popup, and the popup's left button confirms the cancel.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.right).performClick();
        AccountRun.popup().findViewById(R.id.left).performClick();
        // The row leaves the list only once the cancel reply comes back, so the test waits for it.
        waitFor("the land to leave the list", () -> adapter.getData().isEmpty());
    }

    /** A land opened from the collections and uncollected on its page leaves the list; coming back again later keeps it empty. */
    @Test
    public void aLandUncollectedOnItsPageLeavesTheCollections() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        // This first call adds the land; the second call below, with the same code, cancels it.
        collect("L9001");
        ActivityController<CollectionListActivity> collections = Robolectric.buildActivity(CollectionListActivity.class).setup();
        RecyclerView list = collections.get().findViewById(R.id.mRec);
        LandRecommendAdapter adapter = (LandRecommendAdapter) list.getAdapter();
        waitFor("the collected land", () -> adapter.getData().size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();
        // Takes the intent the row tap started, as opening the land's page would.
        next(collections.get());
        // cancelled on the land's page
        collect("L9001");
        // Coming back to the list reloads it, and the cancelled land is gone.
        collections.pause().stop().restart().start().resume();
        waitFor("the land to leave the list", () -> adapter.getData().isEmpty());
        // A second return checks that a reload does not bring the land back.
        collections.pause().stop().restart().start().resume();
        assertTrue(adapter.getData().isEmpty());
    }

    /** Adds or cancels a collection of the signed-in member, as the land's page does. */
    private static void collect(String landCode) throws Exception {
        // The token is the one that sign-in stored in BaseApp's preferences.
        String token = BaseApp.getInstance().getPreferencesConfig().getString(BaseApp.TOKEN);
        new OkHttpClient().newCall(new Request.Builder().url("https://api.landapp.example/land_app/landCollections/addOrCancelLandCollection")
                .post(new FormBody.Builder().add("land_code", landCode).add("m_token_id", token).build()).build()).execute().close();
    }

    /** Five photos fill the complaint's grid; deleting one brings the camera tile back after the four left. */
    @Test
    public void deletingAPhotoFromAFullComplaintGridBringsBackTheCamera() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        User_Complaints_Activity complaints = start(User_Complaints_Activity.class, new Intent());
        RecyclerView grid = complaints.findViewById(R.id.pic_select);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Position 0 of the empty grid is the camera tile; tapping it opens the album picker,
        // whose result callback is fed below.
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img));
        ArrayList<AlbumFile> picked = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            File photo = File.createTempFile("complaint", ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each photo is a real 320 by 200 PNG on disk, because the grid is given file
                // paths.
                Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            AlbumFile file = new AlbumFile();
            file.setPath(photo.getAbsolutePath());
            picked.add(file);
        }
        // Hands the five files to the picker's result callback, as if the member had chosen them
        // in the album.
        AlbumActivity.sResult.onAction(picked);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Five photos fill the grid, so no camera tile is added: five children.
        assertEquals(5, grid.getChildCount());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // After one photo is deleted there are four photos plus the camera tile at position 4,
        // still five children.
        assertEquals(5, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.text).getVisibility());
    }
}
