/*
 * Five Robolectric flows over the marriage screens against BackendStandIn, each starting from a
 * signed-in account. Screens are built by hand from the intents a click records, since Robolectric
 * only records a started activity without creating it. Row checks use RecyclerView child counts,
 * which count laid-out rows. Most asynchronous steps are awaited with LeisureRun.waitFor, while
 * validation toasts are checked straight after the click.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.utilslibrary.bean.UserBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;
import com.zalnovan.mlxc.ui.activity.personal.User_MarriageInfo_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 说媒相亲 lists the other villagers' marriage records and the posts; a record opens with its
 * details and takes a private letter; one's own (the seed's) saves an edit and shows the pickers'
 * words. A post needs a title and a text, then shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MarriageTest {

    @Test
    public void recordOpensAndTakesALetter() throws Exception {
        VillageRun.signInVillager();
        TalkingAboutMarriageActivity talk = Robolectric.buildActivity(TalkingAboutMarriageActivity.class).setup().get();
        RecyclerView records = talk.findViewById(R.id.rv_marriageInfo);
        RecyclerView posts = talk.findViewById(R.id.rv_thoseThings);
        // Waits for both lists at once; the record list must settle at exactly one row.
        waitFor("the records and posts", () -> records.getChildCount() == 1 && posts.getChildCount() > 0);
        assertEquals("村民张三", ((TextView) records.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // getChildCount() - 1 indexes the last laid-out row. Only rows attached to the
        // RecyclerView are counted, so this is the last visible one.
        TextView lastPost = posts.getChildAt(posts.getChildCount() - 1).findViewById(R.id.tv_title);
        assertEquals("周末村里有相亲会", lastPost.getText().toString());

        records.getChildAt(0).performClick();
        // The click only records the intent; its marriage_code extra, M3001, is what the detail
        // screen is opened with.
        Intent open = shadowOf(talk).getNextStartedActivity();
        assertEquals("M3001", open.getStringExtra("marriage_code"));
        User_MarriageInfo_Activity record = Robolectric.buildActivity(User_MarriageInfo_Activity.class, open).setup().get();
        TextView age = record.findViewById(R.id.tv_age);
        // Waits on the composed line of attributes, which appears only once the record has loaded.
        waitFor("the record", () -> age.getText().toString().contains("cm | 高中 | 双子座 | 单身 |"));
        assertEquals("村民张三", ((TextView) record.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(age.getText().toString().contains("| 单身 |"));
        assertEquals("山东省济南市历城区唐王街道西村", ((TextView) record.findViewById(R.id.tv_hometown)).getText().toString());

        click(record.findViewById(R.id.tv_send));
        // Checked right after the click: the empty-message toast comes without any wait.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) record.findViewById(R.id.et_send_msg)).setText("你好，周六相亲会见。");
        click(record.findViewById(R.id.tv_send));
        RecyclerView letters = record.findViewById(R.id.rv_private_msg);
        // The letter list starts empty, so one row means the sent letter is shown.
        waitFor("the letter", () -> letters.getChildCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的私信已发送"));
        assertTrue(((TextView) letters.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().contains("你好，周六相亲会见。"));
    }

    /** A record taken down since the list was loaded: a pull-to-refresh still ends, and a letter is refused. */
    @Test
    public void recordTakenDownEndsItsRefreshAndTakesNoLetter() throws Exception {
        VillageRun.signInVillager();
        User_MarriageInfo_Activity record = Robolectric.buildActivity(User_MarriageInfo_Activity.class,
                new Intent().putExtra("marriage_code", "M3009")).setup().get();
        // M3009 is a code the backend has no record for, so loading ends in this toast.
        waitFor("the failed load", () -> ShadowToast.showedToast("征婚信息不存在"));
        // Clears the toasts seen so far. Without this, showedToast would already be true from the
        // load, and the next wait would pass at once.
        ShadowToast.reset();
        SmartRefreshLayout refresh = record.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitFor("the failed refresh", () -> ShadowToast.showedToast("征婚信息不存在"));
        // The refresh must end even though the reload failed.
        assertFalse(refresh.isRefreshing());

        ((EditText) record.findViewById(R.id.et_send_msg)).setText("你好，周六相亲会见。");
        click(record.findViewById(R.id.tv_send));
        // The message is not empty here, so this refusal comes from the missing record and differs
        // from the empty-message toast.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownSeedRecordSavesAnEditAndShowsItsWords() throws Exception {
        // The seed account owns exactly one record, which is opened from the user's own list.
        AccountRun.logIn("13800000001", "seed123456");
        MyMarriageListActivity mine = Robolectric.buildActivity(MyMarriageListActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.rv);
        waitFor("my record", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        User_MarriageInfo_Activity record = Robolectric.buildActivity(User_MarriageInfo_Activity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView age = record.findViewById(R.id.tv_age);
        TextView income = record.findViewById(R.id.tv_earn_money);
        waitFor("my record", () -> age.getText().toString().contains("cm | 高中 | 双子座 | 单身 |"));
        assertEquals("10万以下", income.getText().toString());

        click(record.findViewById(R.id.tv_edit));
        // Kept so that the same intent can be handed back through receiveResult once the form
        // saves.
        Intent edit = shadowOf(record).getNextStartedActivity();
        ReleaseMarriageActivity form = Robolectric.buildActivity(ReleaseMarriageActivity.class, edit).setup().get();
        EditText job = form.findViewById(R.id.et_job);
        // The form is filled from the saved record; waiting for the old job shows it has loaded
        // before the fields are changed.
        waitFor("the form", () -> job.getText().toString().equals("农机手"));
        job.setText("果园技术员");
        ((EditText) form.findViewById(R.id.et_height)).setText("176");
        click(form.findViewById(R.id.tv_btn_next));
        waitFor("the save", form::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not return the finished form's result by itself. This call delivers
        // RESULT_OK to the record screen, after which it shows the new height and job.
        shadowOf(record).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor("the saved record", () -> age.getText().toString().contains("岁 | 176cm | 高中 | 双子座 | 单身 |"));
        assertEquals("果园技术员", ((TextView) record.findViewById(R.id.tv_job)).getText().toString());
        // The income was not touched in the form and must come back unchanged.
        assertEquals("10万以下", income.getText().toString());
    }

    /** A reply whose text holds a full-width colon shows whole, and a short reply list has no 收起. */
    @Test
    public void replyWithAColonShowsWhole() throws Exception {
        UserBean.DataBean me = VillageRun.signInVillager();
        MarriageThingsDetailActivity post = Robolectric.buildActivity(MarriageThingsDetailActivity.class,
                new Intent().putExtra("paper_code", "P4001")).setup().get();
        RecyclerView comments = post.findViewById(R.id.rv_commont);
        waitFor("the comment", () -> comments.getChildCount() == 1);
        // Tapping reply on the single comment makes the text below a reply to that comment.
        comments.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        ((EditText) post.findViewById(R.id.et_send_msg)).setText("时间：周六上午九点");
        click(post.findViewById(R.id.tv_send));
        waitFor("the reply", () -> ((RecyclerView) comments.getChildAt(0).findViewById(R.id.rv_commont_list)).getChildCount() == 1);
        View reply = ((RecyclerView) comments.getChildAt(0).findViewById(R.id.rv_commont_list)).getChildAt(0);
        // The shown line is the nick name, a full-width colon, then the whole text. Text cut at
        // its own colon would give only the part before that colon.
        assertEquals(me.getNick_name() + "：时间：周六上午九点",
                ((TextView) reply.findViewById(R.id.tv_commont_reply)).getText().toString());
        // Passes for GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, reply.findViewById(R.id.tv_arrow_up).getVisibility());
    }

    @Test
    public void postNeedsTitleAndTextThenIsListed() throws Exception {
        VillageRun.signInVillager();
        ReleaseThingsActivity release = Robolectric.buildActivity(ReleaseThingsActivity.class).setup().get();
        // Each click tries the post again; the toasts show that the title is checked before the
        // content.
        click(release.findViewById(R.id.tv_btn_complete));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.et_title)).setText("东村相亲角开张");
        click(release.findViewById(R.id.tv_btn_complete));
        assertEquals("请输入分享的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.et_content)).setText("每周日下午村口大树下。");
        click(release.findViewById(R.id.tv_btn_complete));
        waitFor("the post to go up", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        TalkingAboutMarriageActivity talk = Robolectric.buildActivity(TalkingAboutMarriageActivity.class).setup().get();
        RecyclerView posts = talk.findViewById(R.id.rv_thoseThings);
        // The new post must be the first row, not just somewhere in the list.
        waitFor("the new post first", () -> posts.getChildCount() > 0
                && ((TextView) posts.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().equals("东村相亲角开张"));
    }
}
