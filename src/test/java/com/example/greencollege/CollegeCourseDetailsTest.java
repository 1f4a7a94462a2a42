package com.example.greencollege;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.greencollege.ui.activity.CollegeCourseDownLineDetailsActivity;
import com.example.greencollege.ui.activity.CollegeCourseOnLineDetailsActivity;
import com.example.greencollege.ui.activity.CollegeGenerateOrderActivity;
import com.example.greencollege.ui.activity.CollegeVideoClassDetailOnlineAct;
import com.example.greencollege.ui.adapter.ConcatRecAdapter;
import com.example.greencollege.ui.fragment.ConcatFragments;
import com.example.greencollege.ui.fragment.EvaluateFragment;
import com.example.utilslibrary.app.BaseApp;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.mlxc.ui.activity.login.loginv2.RegisterAcitivity;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A course's details with its catalog and comments, buying from there (a guest signs up or logs
 * in first and comes back to the course, online or offline), and its videos, which play for a free
 * course and not for one not bought.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeCourseDetailsTest {

    @Test
    public void detailsShowCatalogAndCommentsAndLeadToTheOrder() throws Exception {
        // signed in to the college already: one answer builds the tabs (two would load the catalog twice)
        CollegeRun.signInToCollege();
        // `setup()` takes the activity through create, start, resume and visible, so the requests
        // for the course go out at once.
        ActivityController<CollegeCourseOnLineDetailsActivity> controller = Robolectric.buildActivity(
                CollegeCourseOnLineDetailsActivity.class, new Intent().putExtra("courseID", "2")).setup();
        CollegeCourseOnLineDetailsActivity details = controller.get();
        // The page is looked up again on each turn of the wait, since an earlier reference can
        // belong to a page the pager has dropped. The count appears inside full-width parentheses.
        CollegeRun.waitFor("the comments", () -> {
            TextView comments = view(details, ConcatFragments.class, R.id.comment_num);
            return comments != null && comments.getText().toString().equals("课程评价（2）");
        });
        // Only the end of the title is compared, so any text the screen puts before the course
        // name does not fail the check.
        assertTrue(((TextView) details.findViewById(R.id.course_title)).getText().toString().endsWith("大棚蔬菜种植"));
        assertEquals("¥99.00", ((TextView) details.findViewById(R.id.price)).getText().toString());
        CollegeRun.waitFor("the lessons", () -> {
            // The lesson list is read from the EvaluateFragment page, as the code finds it, and
            // must hold exactly the two lessons.
            RecyclerView lessons = view(details, EvaluateFragment.class, R.id.recycler);
            return lessons != null && lessons.getAdapter().getItemCount() == 2;
        });

        // The view with id `comment` is the one that leads to the order. `click` first idles the
        // looper past the one-second guard so the tap is taken.
        CollegeRun.click(details.findViewById(R.id.comment));
        // `getNextStartedActivity` removes and returns the oldest intent the activity started. It
        // would be null if the tap had started nothing.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(CollegeGenerateOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order screen must receive the same course id as a string.
        assertEquals("2", next.getStringExtra("courseID"));
        controller.pause().stop().destroy();
    }

    /**
     * The second page of comments must arrive even though the screen is stopped and resumed while
     * that page is being fetched.
     */
    @Test
    public void commentsAnsweredAfterTheCourseIsLeftJoinTheList() throws Exception {
        CollegeRun.signInToCollege();
        // two pages of comments on the free course
        for (int i = 1; i <= 11; i++) {
            // Eleven comments on the free course "1", posted through the API as the member just
            // signed in, so the list needs a second page.
            CollegeRun.comment("1", "第" + i + "条评价");
        }
        ActivityController<CollegeCourseOnLineDetailsActivity> controller = Robolectric.buildActivity(
                CollegeCourseOnLineDetailsActivity.class, new Intent().putExtra("courseID", "1")).setup();
        // a task at a time until the list asks for the second page; the ask goes out, and the member
        // leaves the course and comes back before its answer is in
        ShadowLooper looper = shadowOf(getMainLooper());
        // A one-slot array keeps the list found in the loop condition for use after the loop.
        RecyclerView[] comments = new RecyclerView[1];
        // The loop keeps running while the comments page has no list yet, or while its adapter is
        // not yet loading more. It stops the moment the second-page request starts.
        for (int i = 0; (comments[0] = view(controller.get(), ConcatFragments.class, R.id.mRec)) == null
                || !((ConcatRecAdapter) comments[0].getAdapter()).isLoading(); i++) {
            // Caps the loop at 100000 turns so a list that never asks for more fails instead of
            // hanging.
            assertTrue("timed out waiting for the second page", i < 100000);
            // A zero next-task time is treated as nothing queued, meaning the answer is still on
            // another thread: sleep 5 ms and look again. Otherwise exactly one task runs, so the
            // loop cannot run past the start of loading into the arrival of the answer.
            if (looper.getNextScheduledTaskTime().isZero()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // Runs the tasks due now before the activity is stopped, while the second page's answer is
        // still outstanding.
        looper.idle();
        // Stopped and resumed without being destroyed, so the same activity, list and adapter stay
        // in place.
        controller.pause().stop().start().resume();
        // The adapter is taken from the list found before the stop, which assumes that list
        // survives the stop and start.
        ConcatRecAdapter adapter = (ConcatRecAdapter) comments[0].getAdapter();
        // Exactly 11 rows with loading finished means both pages landed once each. A first page
        // held twice, or a missing second page, gives another count.
        CollegeRun.waitFor("both pages", () -> adapter.getData().size() == 11 && !adapter.isLoading());
        controller.pause().stop().destroy();
    }

    /**
     * The poster is checked on both an online course ("2") and an offline one ("3").
     */
    @Test
    public void aPosterSharedToAFriendGoesToWeChatFriends() throws Exception {
        CollegeRun.signInToCollege();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // Registers the package with the shadow package manager, so the device reports WeChat's
        // package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ActivityController<CollegeCourseOnLineDetailsActivity> online = Robolectric.buildActivity(
                CollegeCourseOnLineDetailsActivity.class, new Intent().putExtra("courseID", "2")).setup();
        assertPosterGoesToFriends(online.get());
        online.pause().stop().destroy();
        ActivityController<CollegeCourseDownLineDetailsActivity> offline = Robolectric.buildActivity(
                CollegeCourseDownLineDetailsActivity.class, new Intent().putExtra("courseID", "3")).setup();
        assertPosterGoesToFriends(offline.get());
        offline.pause().stop().destroy();
    }

    /** Once the course shows, 微信好友 in the share sheet after 生成海报 shares through WeChat friends, not Moments. */
    private static void assertPosterGoesToFriends(Activity details) throws Exception {
        TextView courseTitle = details.findViewById(R.id.course_title);
        // A non-empty title shows the course answer has arrived before the share icon is tapped.
        CollegeRun.waitFor("the course", () -> courseTitle.length() > 0);
        // Both listeners are cleared first, so a listener left by an earlier call cannot satisfy
        // the assertions below.
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);
        ShareSDK.getPlatform(WechatMoments.NAME).setPlatformActionListener(null);
        CollegeRun.click(details.findViewById(R.id.share_icon));
        // The share sheet is read as the content of the most recent popup window.
        View sheet = CollegeRun.popup();
        // The poster option is tapped before the friends target. The test checks only the listener
        // that this pair of taps leaves behind.
        sheet.findViewById(R.id.college_share_poster).performClick();
        sheet.findViewById(R.id.college_share_wx).performClick();
        // `listener` is a private field of ShareSDK's Platform, read through reflection because
        // the test has no getter for it.
        Field listener = Platform.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // The details activity itself must be the listener on the WeChat friends platform, while
        // Moments keeps the null set above.
        assertSame(details, listener.get(ShareSDK.getPlatform(Wechat.NAME)));
        assertNull(listener.get(ShareSDK.getPlatform(WechatMoments.NAME)));
    }

    @Test
    public void withoutItsDetailsACourseNeitherSharesNorOrders() throws Exception {
        // a course the college no longer has: its details never come
        CollegeRun.signInToCollege();
        ActivityController<CollegeCourseOnLineDetailsActivity> controller = Robolectric.buildActivity(
                CollegeCourseOnLineDetailsActivity.class, new Intent().putExtra("courseID", "999")).setup();
        CollegeCourseOnLineDetailsActivity details = controller.get();
        CollegeRun.waitFor("the refusal", () -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The share and buy taps come after the refusal. The check below covers only started
        // activities, not popups.
        CollegeRun.click(details.findViewById(R.id.share_icon));
        CollegeRun.click(details.findViewById(R.id.comment));
        assertNull(shadowOf(details).getNextStartedActivity());
        controller.pause().stop().destroy();

        // Clears the latest toast so the offline wait cannot be met by the online screen's
        // refusal.
        ShadowToast.reset();
        ActivityController<CollegeCourseDownLineDetailsActivity> offline = Robolectric.buildActivity(
                CollegeCourseDownLineDetailsActivity.class, new Intent().putExtra("courseID", "999")).setup();
        CollegeRun.waitFor("the offline refusal", () -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        CollegeRun.click(offline.get().findViewById(R.id.share_icon));
        offline.pause().stop().destroy();
    }

    /**
     * Nobody signs in here, so both course screens are opened as a guest.
     */
    @Test
    public void aGuestWhoBuysSignsUpOrLogsInAndComesBackToTheCourse() throws Exception {
        BackendStandIn.start();
        // ARouter keeps the App of the first test in this JVM: it starts the login from this test's one
        Field app = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        ActivityController<CollegeCourseOnLineDetailsActivity> controller = Robolectric.buildActivity(
                CollegeCourseOnLineDetailsActivity.class, new Intent().putExtra("courseID", "2")).setup();
        // As a guest, the buy tap goes to the login instead of the order.
        CollegeRun.click(controller.get().findViewById(R.id.comment));
        Intent[] login = new Intent[1];
        // The login is started through the Application's shadow rather than the activity's, so the
        // intent is read from the Application.
        CollegeRun.waitFor("the login", () -> (login[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The `open` extra names the screen class to return to, and `courseID` names the course to
        // show there.
        assertEquals(CollegeCourseOnLineDetailsActivity.class.getName(), login[0].getStringExtra("open"));
        assertEquals("2", login[0].getStringExtra("courseID"));
        controller.pause().stop().destroy();

        // who signs up instead (as AccountTest) comes back to the course as well
        LoginActivity loginScreen = AccountRun.start(LoginActivity.class, login[0]);
        CollegeRun.click(loginScreen.findViewById(R.id.register));
        RegisterAcitivity register = AccountRun.start(RegisterAcitivity.class, AccountRun.next(loginScreen));
        // A fresh phone number keeps this registration apart from every earlier member.
        String phone = AccountRun.newPhone();
        AccountRun.type(register, R.id.phone, phone);
        CollegeRun.click(register.findViewById(R.id.down));
        CollegeRun.waitFor("the SMS code", () -> BackendStandIn.lastSmsCode(phone) != null);
        AccountRun.type(register, R.id.verificationEdit, BackendStandIn.lastSmsCode(phone));
        AccountRun.type(register, R.id.pawEdit, "pass1234");
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        CollegeRun.click(register.findViewById(R.id.registerBut));
        // After registering, the next screen must be the online details of course 2, titled
        // "大棚蔬菜种植".
        assertCourse(CollegeCourseOnLineDetailsActivity.class, AccountRun.next(register), "大棚蔬菜种植");

        // a guest on an offline course who logs in by password comes back to that course
        BaseApp.clearUserData();
        CollegeCourseDownLineDetailsActivity offline = AccountRun.start(CollegeCourseDownLineDetailsActivity.class,
                new Intent().putExtra("courseID", "3"));
        CollegeRun.click(offline.findViewById(R.id.comment));
        loginScreen = AccountRun.start(LoginActivity.class, AccountRun.next(offline));
        // The password form is reached through the view with id `login`, before the phone number
        // and password are typed.
        CollegeRun.click(loginScreen.findViewById(R.id.login));
        AccountRun.type(loginScreen, R.id.phoneEdit, phone);
        AccountRun.type(loginScreen, R.id.pawEdit, "pass1234");
        CollegeRun.click(loginScreen.findViewById(R.id.mLoginButton));
        // The member registered above logs in with the same phone and password, and must land on
        // offline course 3.
        assertCourse(CollegeCourseDownLineDetailsActivity.class, AccountRun.next(loginScreen), "合作社经营实训");
    }

    /** The intent opens the course screen of this class, which shows the course of this title. */
    private static void assertCourse(Class<? extends android.app.Activity> type, Intent intent, String title) throws Exception {
        // The component class is checked first, then the intent is started and the title is waited
        // for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        TextView courseTitle = AccountRun.start(type, intent).findViewById(R.id.course_title);
        // As in the details test, only the end of the title text is compared.
        CollegeRun.waitFor("the course", () -> courseTitle.getText().toString().endsWith(title));
    }

    /**
     * Only `signIn` is called, without the college login. Course "1" is free and course "2" is
     * paid.
     */
    @Test
    public void videoPlaysForAFreeCourseOnly() throws Exception {
        CollegeRun.signIn();
        ActivityController<CollegeVideoClassDetailOnlineAct> free = Robolectric.buildActivity(
                CollegeVideoClassDetailOnlineAct.class, new Intent().putExtra("courseID", "1")).setup();
        View player = free.get().findViewById(R.id.videoplayer);
        CollegeRun.waitFor("the free video", () -> player.getVisibility() == View.VISIBLE);
        free.pause().stop().destroy();

        ActivityController<CollegeVideoClassDetailOnlineAct> paid = Robolectric.buildActivity(
                CollegeVideoClassDetailOnlineAct.class, new Intent().putExtra("courseID", "2")).setup();
        // The paid course is refused with a "请先购买该课程" toast.
        CollegeRun.waitFor("the refusal", () -> "请先购买该课程".equals(ShadowToast.getTextOfLatestToast()));
        // The player stays gone once the refusal is shown.
        assertEquals(View.GONE, paid.get().findViewById(R.id.videoplayer).getVisibility());
        paid.pause().stop().destroy();
    }

    /** The view of the shown fragment of this class (the pager is built again on each answer), or null. */
    private static <T extends View> T view(CollegeCourseOnLineDetailsActivity details, Class<?> type, int id) {
        // Returns from the first fragment of the class that is added and has a view.
        // `findViewById` can still give null when the id is not in that page.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }
}
