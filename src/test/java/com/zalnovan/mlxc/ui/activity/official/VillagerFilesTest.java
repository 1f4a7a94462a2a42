/*
 * Covers the office's villager files. One test has a new villager submit a real name, finds him on
 * the audit tab and verifies him, then finds him through search and opens his file. Another enters
 * a villager by hand, checking the Chinese-name rule and that a used phone is refused. The last
 * two use a village with 21 added members, more than the first page of 20. One destroys the files
 * screen before the delayed next-page request; the other checks that a search result survives
 * leaving for a file and coming back.
 */
package com.zalnovan.mlxc.ui.activity.official;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.AddVillagerActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.SearchVillagerActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.VillagerFilesManageActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.VillagerIdentityVerifyActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.villagerfiles.VillagerInfoActivity;
import com.zalnovan.ndd.bean.VillagerFilesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Random;

import static android.os.Looper.getMainLooper;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.popup;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The office's villager files: verify a waiting villager, find him verified, enter a new one, page through them. */
@RunWith(RobolectricTestRunner.class)
public class VillagerFilesTest {

    /**
     * Returns the first index whose real name matches, or -1. Every item must be a
     * VillagerFilesBean member, or the cast fails.
     */
    private static int rowOf(RecyclerView rv, String realName) {
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (realName.equals(((VillagerFilesBean.Data.Member) data.get(i)).getReal_name())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Without measure and layout the list has no row views, and the holder comes back null. It is
     * also null for any position that still got no view.
     */
    private static RecyclerView.ViewHolder laidOut(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aWaitingVillagerIsVerifiedAndThenFound() throws Exception {
        String id = OfficialRun.newPendingVillager("吴待审");
        VillagerFilesManageActivity files = start(VillagerFilesManageActivity.class, new Intent());
        TabLayout tabs = files.findViewById(R.id.tabLayout);
        // The audit tab's title carries a count, and the wait ends once it no longer reads zero.
        waitFor("the counts", () -> !tabs.getTabAt(1).getText().toString().equals("认证审核(0)"));
        ViewPager vp = files.findViewById(R.id.vp);
        vp.setCurrentItem(1);
        RecyclerView rv = vp.getChildAt(1).findViewById(R.id.rv);
        waitFor("the waiting villager", () -> rowOf(rv, "吴待审") >= 0);
        // The verify button sits inside the row, so it is tapped directly on the row's view.
        laidOut(rv, rowOf(rv, "吴待审")).itemView.findViewById(R.id.stv_verify).performClick();
        Intent verify = next(files);
        assertEquals(id, verify.getStringExtra("edit_member_id"));

        VillagerIdentityVerifyActivity check = start(VillagerIdentityVerifyActivity.class, verify);
        waitFor("his papers", () -> "吴待审".equals(((TextView) check.findViewById(R.id.tv_real_name)).getText().toString()));
        click(check.findViewById(R.id.stv_pass));
        // The popup's left button confirms the pass. The screen then toasts and finishes.
        popup().findViewById(R.id.left).performClick();
        waitForToast("审核通过");
        assertTrue(check.isFinishing());

        SearchVillagerActivity search = start(SearchVillagerActivity.class, new Intent());
        RecyclerView found = search.findViewById(R.id.rv);
        waitFor("the first page", () -> ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() > 0);
        type(search, R.id.et_search, "吴待审");
        click(search.findViewById(R.id.tv_btn_search));
        // The wait needs the match at row 0, not just anywhere in the list.
        waitFor("him among the verified", () -> rowOf(found, "吴待审") == 0);
        assertEquals("2", ((VillagerFilesBean.Data.Member) ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().get(0)).getStatus());
        laidOut(found, 0).itemView.performClick();
        VillagerInfoActivity info = start(VillagerInfoActivity.class, next(search));
        waitFor("his file", () -> "吴待审".equals(((TextView) info.findViewById(R.id.tv_real_name)).getText().toString()));
    }

    @Test
    public void theOfficeEntersAVillagerWithAChineseRealName() throws Exception {
        OfficialRun.signInOfficial();
        // This gives an 11-digit number: 136 and eight zero-padded digits from 0 to 99,999,999, so
        // 4213 gives 13600004213.
        String phone = "136" + String.format("%08d", new Random().nextInt(100000000));
        AddVillagerActivity add = start(AddVillagerActivity.class, new Intent());
        assertEquals("山东省济南市历城区港沟街道东村", ((TextView) add.findViewById(R.id.tv_village)).getText().toString());
        type(add, R.id.et_phone, phone);
        type(add, R.id.et_user_name, "newfarmer");
        type(add, R.id.et_real_name, "Wang");
        click(add.findViewById(R.id.tv_btn_submit));
        waitForToast("真实姓名为2~20个汉字");
        type(add, R.id.et_real_name, "郑新户");
        click(add.findViewById(R.id.tv_btn_submit));
        popup().findViewById(R.id.left).performClick();
        waitForToast("新增成功");
        assertTrue(add.isFinishing());
        // the number is taken now
        AddVillagerActivity again = start(AddVillagerActivity.class, new Intent());
        type(again, R.id.et_phone, phone);
        type(again, R.id.et_user_name, "newfarmer");
        type(again, R.id.et_real_name, "郑新户");
        click(again.findViewById(R.id.tv_btn_submit));
        // Only after the popup is confirmed does the already-registered toast appear for the
        // reused number.
        popup().findViewById(R.id.left).performClick();
        waitForToast("该手机号已注册");
    }

    @Test
    public void leavingWhileTheNextPageIsDueIsQuiet() throws Exception {
        // Leaves 21 added members in the second village, with its official signed in.
        OfficialRun.westVillagersPastOnePage();
        // The controller is kept so the screen can be destroyed later. The first pager page is the
        // verified list.
        ActivityController<VillagerFilesManageActivity> files = Robolectric.buildActivity(VillagerFilesManageActivity.class, new Intent()).setup();
        RecyclerView rv = ((ViewPager) files.get().findViewById(R.id.vp)).getChildAt(0).findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> verified = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor("the first page", () -> verified.getData().size() == 20);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // the list's end asks for the next page a second later; the office leaves before that
        assertEquals(21, verified.getItemCount());
        laidOut(rv, 20);
        shadowOf(getMainLooper()).idle();
        // The screen is torn down, and then 1.1 s passes, beyond the one-second delay, so the
        // delayed request runs against a destroyed screen. The test passes if nothing throws.
        files.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void backFromAFileTheSearchStaysAsItWas() throws Exception {
        OfficialRun.westVillagersPastOnePage();
        ActivityController<SearchVillagerActivity> controller = Robolectric.buildActivity(SearchVillagerActivity.class, new Intent()).setup();
        SearchVillagerActivity search = controller.get();
        RecyclerView found = search.findViewById(R.id.rv);
        waitFor("the first page", () -> ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() == 20);
        type(search, R.id.et_search, "孙六");
        click(search.findViewById(R.id.tv_btn_search));
        waitFor("孙六", () -> rowOf(found, "孙六") == 0 && ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() == 1);
        laidOut(found, 0).itemView.performClick();
        assertEquals(VillagerInfoActivity.class.getName(), next(search).getComponent().getClassName());
        List<?> before = ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData();
        // Runs the lifecycle that a return from the file screen would: pause and stop, then
        // restart, start and resume.
        controller.pause().stop().restart().start().resume();
        // before is the list object itself. The wait ends when the adapter holds a new list, or
        // when that same list grows past one row. Either way the assert then demands a single row,
        // so a reload that lost the search term would fail.
        waitFor("the list again", () -> ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData() != before || before.size() > 1);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size());
    }
}
