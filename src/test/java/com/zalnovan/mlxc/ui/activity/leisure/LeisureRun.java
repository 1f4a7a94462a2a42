package com.zalnovan.mlxc.ui.activity.leisure;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.zalnovan.standin.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the leisure, address and loan tests share: the backend stand-in, a new member signed in
 * the way LoginActivity leaves one, clicks past BaseActivity's one-second guard, and waiting on
 * the main looper for the stand-in's answers.
 */
public final class LeisureRun {

    /**
     * Sign-up, sign-in and SMS requests all go under this path.
     */
    private static final String LOGIN = "https://api.app-host.example/mlxc_member_api/mlxcMemberLogin_v2/";

    private LeisureRun() {
    }

    public static UserBean.DataBean signInNew() throws Exception {
        BackendStandIn.start();
        // A random eight-digit tail, zero-padded (1234 becomes 13600001234), gives an eleven-digit
        // number. Each call thus registers a new member.
        String phone = "136" + String.format("%08d", new Random().nextInt(100000000));
        post("sendSigleShortMessage", new FormBody.Builder().add("phone", phone).add("module", "1"));
        post("memberRegister", new FormBody.Builder().add("phone", phone).add("password", "pass1234")
                .add("code", BackendStandIn.lastSmsCode(phone)));
        UserBean bean = new Gson().fromJson(post("memberLogin", new FormBody.Builder().add("phone", phone)
                .add("password", "pass1234")), UserBean.class);
        assertEquals("success", bean.getStatus());
        UserBean.DataBean user = bean.getData().get(0);
        // The member and token are stored where the screens look for them.
        BaseApp.getInstance().setUser(user);
        BaseApp.getInstance().getPreferencesConfig().setString(BaseApp.TOKEN, user.getToken_id());
        return user;
    }

    private static String post(String path, FormBody.Builder form) throws Exception {
        Request request = new Request.Builder().url(LOGIN + path).post(form.build()).build();
        // Reading the body to a string also closes the response.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * Static, so it collects screens across a test until closeAll() empties it.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts a screen; closeAll() ends it, so its EventBus subscribers leave with it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(type, intent).get();
    }

    /** Like start, but gives the controller, to take the screen away and back. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller;
    }

    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                // Each controller is taken down in order; a screen that is already gone throws,
                // and the loop goes on to the next.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself
            }
        }
        OPEN.clear();
    }

    /** Lets a second pass, so BaseActivity takes the next click. */
    public static void click(View view) {
        // 1100 ms is past BaseActivity's one-second guard, so the click is not swallowed as a
        // double tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    /** Runs the main looper (answers and frames arrive on it) until the condition holds, at most 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 20 ms on the looper plus 30 ms of real sleep make 15 s. The sleep lets
        // background threads deliver their answers.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(30);
        }
        // The last toast usually says why the screen stopped, such as a refused request.
        fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
