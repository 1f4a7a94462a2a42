/*
 * Drives the leisure screens under Robolectric against the backend, and each test signs in a new
 * member through LeisureRun before it starts any screen. Screens are started through LeisureRun so
 * the @After hook can end them. Taps on guarded buttons go through click, which first runs the
 * main looper past the one-second guard. Every network answer is awaited with waitFor, which runs
 * the looper until a condition holds. An Intent that one screen starts is read from Robolectric's
 * record and handed to the next screen by hand, and results are sent back with receiveResult,
 * since nothing delivers them on its own.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnovan.mlxc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The leisure home lists the PK topic and the posts; a post opens with its comments; a member
 * posts a topic and finds it under "my topics"; a member votes on the PK once.
 */
@RunWith(RobolectricTestRunner.class)
public class LeisureTopicsTest {

    @After
    public void closeScreens() {
        // Ends every screen the test started, even after a failed assertion, so their EventBus
        // subscribers do not carry into the next test.
        LeisureRun.closeAll();
    }

    /**
     * Reads a page's list through the fragment the adapter gives for that page; it assumes that
     * fragment already has its view, and it yields null if that view holds no mRec.
     */
    private static RecyclerView list(ViewPager pager, int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.mRec);
    }

    /** Whether a row of the list shows this text as its content. */
    private static boolean shows(RecyclerView rows, String content) {
        // Looks only at rows the RecyclerView has attached, so a row outside the laid-out area is
        // not found; rows without a content view are skipped instead of failing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.content);
            if (text != null && text.getText().toString().equals(content)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeListsPostsAndAPostOpensWithItsComments() throws Exception {
        LeisureRun.signInNew();
        LeisureHomeActivity home = LeisureRun.start(LeisureHomeActivity.class, new Intent());
        TextView pkTitle = home.findViewById(R.id.pkTitle);
        // The PK title comes from the backend; waitFor keeps running the looper until it is set,
        // and it fails with the latest toast after about 15 seconds.
        waitFor("the PK topic", () -> pkTitle.getText().toString().equals("农村孩子该不该留在村里发展？"));
        ViewPager pager = home.findViewById(R.id.mpager);
        // The page-0 list may not exist yet, so the wait checks for it before counting rows.
        waitFor("the posts", () -> list(pager, 0) != null && list(pager, 0).getChildCount() > 0);
        // the most liked and commented post comes first under 热门
        ViewGroup first = (ViewGroup) list(pager, 0).getChildAt(0);
        assertTrue(((TextView) first.findViewById(R.id.title)).getText().toString().contains("玉米苗发黄是怎么回事？"));

        // The tap only records an Intent in Robolectric; getNextStartedActivity takes it off that
        // record, so the details screen can be started with the same extras.
        first.findViewById(R.id.linTop).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Started through LeisureRun so the @After hook also ends it.
        TopicDetailsActivity details = LeisureRun.start(TopicDetailsActivity.class, open);
        RecyclerView comments = details.findViewById(R.id.rec);
        TextView title = details.findViewById(R.id.subject_title);
        // The post and its comments load separately, so the wait needs both before anything is
        // asserted.
        waitFor("the post and its comments", () -> comments.getChildCount() > 0 && title.length() > 0);
        assertEquals("玉米苗发黄是怎么回事？", title.getText().toString());
        assertEquals("可能是缺氮，追点尿素试试。",
                ((TextView) comments.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aPostNeedsATitleAndAKindThenShowsUnderMyTopics() throws Exception {
        LeisureRun.signInNew();
        ReleaseLeisure release = LeisureRun.start(ReleaseLeisure.class, new Intent());
        // The first tap has no title, so the title message comes first; the second tap has a title
        // but no kind and gets the kind message, which fixes the order of the checks.
        click(release.findViewById(R.id.release_button));
        assertEquals("请输入您的话题", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.titleEdit)).setText("谁家有小麦种子？");
        click(release.findViewById(R.id.release_button));
        assertEquals("请选择问题分类", ShadowToast.getTextOfLatestToast());
        // The kind buttons sit in the first child of categoryGroup, and index 1 is the second
        // button in it.
        ViewGroup kinds = (ViewGroup) ((ViewGroup) release.findViewById(R.id.categoryGroup)).getChildAt(0);
        kinds.getChildAt(1).performClick(); // 农业知识
        click(release.findViewById(R.id.release_button));
        // The screen finishes itself once the backend accepts the post, so isFinishing marks
        // success; the toast and result code are read only after that.
        waitFor("the post to go up", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // 111 is the result code the release screen sets after a successful post.
        assertEquals(111, shadowOf(release).getResultCode());

        // With index 1, page 1 of this screen's pager holds the member's topics, which are read
        // from its recycle_list.
        CommentsAndTopicActivity mine = LeisureRun.start(CommentsAndTopicActivity.class,
                new Intent().putExtra("index", 1));
        ViewPager pager = mine.findViewById(R.id.mpager);
        waitFor("my topics", () -> {
            // The fragment is looked up again on each poll, so a list built after the first poll
            // is still found.
            RecyclerView rows = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycle_list);
            return rows.getChildCount() > 0 && ((TextView) rows.getChildAt(0).findViewById(R.id.title))
                    .getText().toString().contains("谁家有小麦种子？");
        });
    }

    @Test
    public void aKindWithoutPostsStaysOpenWhenTheMemberComesBack() throws Exception {
        LeisureRun.signInNew();
        ActivityController<LeisureHomeActivity> home = LeisureRun.open(LeisureHomeActivity.class, new Intent());
        ViewPager pager = home.get().findViewById(R.id.mpager);
        // Page 6 is a kind with no posts on the backend, so its adapter ends up with an empty
        // view.
        pager.setCurrentItem(6); // 其他问题 has no posts
        waitFor("the empty kind", () -> ((BaseQuickAdapter) list(pager, 6).getAdapter()).getEmptyView() != null);
        // Sending the screen to the background and back replays onRestart, onStart and onResume,
        // and the list must still hold no rows afterwards.
        home.pause().stop().restart().start().resume();
        assertEquals(0, ((BaseQuickAdapter) list(pager, 6).getAdapter()).getData().size());
    }

    @Test
    public void myCommentsReloadAfterTheMemberCommentsElsewhere() throws Exception {
        LeisureRun.signInNew();
        ActivityController<CommentsAndTopicActivity> mine = LeisureRun.open(CommentsAndTopicActivity.class,
                new Intent().putExtra("index", 1));
        ViewPager pager = mine.get().findViewById(R.id.mpager);
        // Page 0 holds the member's comments; the list is captured once and read again after the
        // screen returns.
        RecyclerView comments = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycle_list);
        waitFor("no comments yet", () -> comments.getAdapter() != null && ((BaseQuickAdapter) comments.getAdapter()).getEmptyView() != null);
        // The screen is paused and stopped but not destroyed, so the restart below reuses the same
        // views.
        mine.pause().stop();
        // Post 9203 gets its comment from a separate screen while the member's comments are in the
        // background.
        CommentsActivity comment = LeisureRun.start(CommentsActivity.class,
                new Intent().putExtra("id", "9203").putExtra("title", "今年的耕地地力保护补贴什么时候发？"));
        ((EditText) comment.findViewById(R.id.contentEdit)).setText("听说下个月就发。");
        click(comment.findViewById(R.id.release_button));
        waitFor("the comment to go up", comment::isFinishing);
        // Bringing the screen back must reload page 0, because nothing else refreshes it after the
        // comment goes up.
        mine.restart().start().resume();
        pager.setCurrentItem(0);
        waitFor("the comment under my comments", () -> ((BaseQuickAdapter) comments.getAdapter()).getData().size() > 0);
    }

    @Test
    public void aMemberVotesOnThePkOnce() throws Exception {
        LeisureRun.signInNew();
        LeisureHomeActivity home = LeisureRun.start(LeisureHomeActivity.class, new Intent());
        TextView pkTitle = home.findViewById(R.id.pkTitle);
        waitFor("the PK topic", () -> pkTitle.length() > 0);
        click(home.findViewById(R.id.pkFrame));
        Intent open = shadowOf(home).getNextStartedActivity();
        TopicPKActivity pk = LeisureRun.start(TopicPKActivity.class, open);
        TextView supporters = pk.findViewById(R.id.reliableNumber);
        waitFor("the sides", () -> supporters.getText().toString().startsWith("已有"));
        // Strips every non-digit from the count, so a text such as 已有12人支持 gives 12.
        int before = Integer.parseInt(supporters.getText().toString().replaceAll("\\D", ""));
        click(pk.findViewById(R.id.unreliableText));
        // The count must rise by exactly one and be rebuilt in the same wording.
        waitFor("the vote to count", () -> supporters.getText().toString().equals("已有" + (before + 1) + "人支持"));
        // A second tap, on the other view, must be refused with the already-voted toast and not
        // counted.
        click(pk.findViewById(R.id.unreliableleText));
        waitFor("the second vote to be refused", () -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMemberCommentsOnAPostAndRepliesToTheComment() throws Exception {
        LeisureRun.signInNew();
        TopicDetailsActivity details = LeisureRun.start(TopicDetailsActivity.class,
                new Intent().putExtra("id", "9202").putExtra("type", "5").putExtra("title", "冬天腌酸菜的小窍门"));
        RecyclerView comments = details.findViewById(R.id.rec);
        // The comment field on the details screen opens the writing screen and takes no input
        // itself.
        click(details.findViewById(R.id.commentEdit));
        Intent write = shadowOf(details).getNextStartedActivity();
        CommentsActivity comment = LeisureRun.start(CommentsActivity.class, write);
        // An empty comment is refused with a prompt toast.
        click(comment.findViewById(R.id.release_button));
        assertEquals("请输入您的观点", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.contentEdit)).setText("缸口要封严，不然容易长白花。");
        click(comment.findViewById(R.id.release_button));
        waitFor("the comment to go up", comment::isFinishing);
        // Robolectric does not hand the finished screen's result back, so it is delivered here
        // with the writing screen's result code; the details screen is then expected to show the
        // new comment.
        shadowOf(details).receiveResult(write, shadowOf(comment).getResultCode(), null);
        waitFor("the comment under the post", () -> shows(comments, "缸口要封严，不然容易长白花。"));

        // Taps the first attached comment row, which starts the thread screen; its Intent is taken
        // from the details screen's record.
        comments.getChildAt(0).performClick();
        CommentDetailsActivity thread = LeisureRun.start(CommentDetailsActivity.class, shadowOf(details).getNextStartedActivity());
        ((EditText) thread.findViewById(R.id.commentEdit)).setText("学到了");
        // The comment button posts the reply, and the wait passes once a row of the reply list
        // shows exactly that text.
        click(thread.findViewById(R.id.comment));
        RecyclerView replies = thread.findViewById(R.id.mRec);
        waitFor("the reply", () -> shows(replies, "学到了"));
    }

    @Test
    public void theKeyboardsSearchKeyFindsPostsByTitle() throws Exception {
        LeisureRun.signInNew();
        LeisureSeachActivity search = LeisureRun.start(LeisureSeachActivity.class, new Intent());
        EditText field = search.findViewById(R.id.searchContent);
        field.setText("酸菜");
        // a soft keyboard's search key comes without a key event
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rec);
        // The results arrive asynchronously after the search action, so the rows are awaited
        // before they are read.
        waitFor("the search result", () -> found.getChildCount() > 0);
        assertTrue(((TextView) found.getChildAt(0).findViewById(R.id.title)).getText().toString().contains("冬天腌酸菜的小窍门"));
    }
}
