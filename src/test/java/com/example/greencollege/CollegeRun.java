package com.example.greencollege;

import android.view.View;

import com.example.greencollege.bean.CollegeLoginBean;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.zalnovan.standin.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the college tests share: the backend stand-in, a newly registered member signed in the way
 * LoginActivity leaves one (the stored user and its token) and, if asked, in the college too,
 * waiting on the main looper for answers, and the popup that shows last.
 */
final class CollegeRun {

    private static final String LOGIN = "https://api.app-host.example/mlxc_member_api/mlxcMemberLogin_v2/";

    private CollegeRun() {
    }

    /** Registers a new member by SMS code, logs it in and stores it as the signed-in user. */
    static UserBean.DataBean signIn() throws Exception {
        BackendStandIn.start();
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        post("sendSigleShortMessage", new FormBody.Builder().add("phone", phone).add("module", "1"));
        post("memberRegister", new FormBody.Builder().add("phone", phone).add("password", "pass1234")
                .add("code", BackendStandIn.lastSmsCode(phone)));
        UserBean bean = new Gson().fromJson(post("memberLogin", new FormBody.Builder().add("phone", phone)
                .add("password", "pass1234")), UserBean.class);
        assertEquals("success", bean.getStatus());
        UserBean.DataBean user = bean.getData().get(0);
        BaseApp.getInstance().setUser(user);
        BaseApp.getInstance().getPreferencesConfig().setString(BaseApp.TOKEN, user.getToken_id());
        return user;
    }

    /** Also logs the member in to the college, storing its user and token the way the college screens do. */
    static void signInToCollege() throws Exception {
        UserBean.DataBean user = signIn();
        CollegeLoginBean login = new Gson().fromJson(post("https://edu.college.example/api/auth/loginByMemberId",
                new FormBody.Builder().add("member_id", user.getMember_id()).add("m_token_id", user.getToken_id())), CollegeLoginBean.class);
        user.setUser_id(login.getData().getUser_id());
        user.setAccess_token(login.getData().getToken().getAccess_token());
        BaseApp.getInstance().changeUser(user);
    }

    /** Comments on the course, as the member that signInToCollege signed in, with five stars. */
    static void comment(String courseId, String content) throws Exception {
        Request request = new Request.Builder().url("https://api.course-host.example/api/study/setCoursesComment")
                .header("Authorization", "Bearer " + BaseApp.getInstance().getLoginUser().getAccess_token())
                .post(new FormBody.Builder().add("id", courseId).add("content", content).add("star", "5").build()).build();
        assertTrue(new OkHttpClient().newCall(request).execute().body().string().contains("\"success\""));
    }

    private static String post(String path, FormBody.Builder form) throws Exception {
        Request request = new Request.Builder().url(path.startsWith("https:") ? path : LOGIN + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Runs the main looper (100 ms a turn) until the condition holds, at most 300 turns. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets a second second pass, so BaseActivity takes the next click. */
    static void click(View view) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
