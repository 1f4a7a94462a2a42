package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.personal.User_MarriageInfo_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13: 说媒相亲 lists the other villagers' marriage records and the posts; a record opens with its
 * details and takes a private letter. J14: a post needs a title and a text, then shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MarriageTest {

    @Test
    public void recordOpensAndTakesALetter() throws Exception {
        VillageRun.signInVillager();
        TalkingAboutMarriageActivity talk = Robolectric.buildActivity(TalkingAboutMarriageActivity.class).setup().get();
        RecyclerView records = talk.findViewById(R.id.rv_marriageInfo);
        RecyclerView posts = talk.findViewById(R.id.rv_thoseThings);
        waitFor("the records and posts", () -> records.getChildCount() == 1 && posts.getChildCount() > 0);
        assertEquals("村民张三", ((TextView) records.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        TextView lastPost = posts.getChildAt(posts.getChildCount() - 1).findViewById(R.id.tv_title);
        assertEquals("周末村里有相亲会", lastPost.getText().toString());

        records.getChildAt(0).performClick();
        Intent open = shadowOf(talk).getNextStartedActivity();
        assertEquals("M3001", open.getStringExtra("marriage_code"));
        User_MarriageInfo_Activity record = Robolectric.buildActivity(User_MarriageInfo_Activity.class, open).setup().get();
        TextView age = record.findViewById(R.id.tv_age);
        waitFor("the record", () -> age.getText().toString().startsWith("30岁 | 175cm"));
        assertEquals("村民张三", ((TextView) record.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(age.getText().toString().contains("| 单身 |"));
        assertEquals("山东省济南市历城区唐王街道西村", ((TextView) record.findViewById(R.id.tv_hometown)).getText().toString());

        click(record.findViewById(R.id.tv_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) record.findViewById(R.id.et_send_msg)).setText("你好，周六相亲会见。");
        click(record.findViewById(R.id.tv_send));
        RecyclerView letters = record.findViewById(R.id.rv_private_msg);
        waitFor("the letter", () -> letters.getChildCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的私信已发送"));
        assertTrue(((TextView) letters.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().contains("你好，周六相亲会见。"));
    }

    @Test
    public void postNeedsTitleAndTextThenIsListed() throws Exception {
        VillageRun.signInVillager();
        ReleaseThingsActivity release = Robolectric.buildActivity(ReleaseThingsActivity.class).setup().get();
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
        waitFor("the new post first", () -> posts.getChildCount() > 0
                && ((TextView) posts.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().equals("东村相亲角开张"));
    }
}
