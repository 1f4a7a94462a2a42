package com.example.mlxcshopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.zalnovan.standin.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the shop tests share: the backend stand-in, a member signed in the way LoginActivity leaves
 * one (the stored user and its token), the next screen a screen starts, and waiting on the main
 * looper for answers.
 */
final class ShopRun {

    private static final String LOGIN = "https://api.app-host.example/mlxc_member_api/mlxcMemberLogin_v2/";
    /** The seed's seller (real-name verified): sells the seed goods and has a paid order to send. */
    static final String SELLER_PHONE = "13800000002";

    private ShopRun() {
    }

    /** Registers a new member by SMS code and signs it in. */
    static UserBean.DataBean signInNew() throws Exception {
        BackendStandIn.start();
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        post("sendSigleShortMessage", new FormBody.Builder().add("phone", phone).add("module", "1"));
        post("memberRegister", new FormBody.Builder().add("phone", phone).add("password", "pass1234")
                .add("code", BackendStandIn.lastSmsCode(phone)));
        return signIn(phone, "pass1234");
    }

    static UserBean.DataBean signIn(String phone, String password) throws Exception {
        BackendStandIn.start();
        UserBean bean = new Gson().fromJson(post("memberLogin", new FormBody.Builder().add("phone", phone)
                .add("password", password)), UserBean.class);
        assertEquals("success", bean.getStatus());
        UserBean.DataBean user = bean.getData().get(0);
        BaseApp.getInstance().setUser(user);
        BaseApp.getInstance().getPreferencesConfig().setString(BaseApp.TOKEN, user.getToken_id());
        return user;
    }

    /** Sends an SMS code through the member gateway and returns it (what the member reads on the phone). */
    static String smsCode(String phone, String module) throws Exception {
        post("sendSigleShortMessage", new FormBody.Builder().add("phone", phone).add("module", module));
        return BackendStandIn.lastSmsCode(phone);
    }

    private static String post(String path, FormBody.Builder form) throws Exception {
        Request request = new Request.Builder().url(LOGIN + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** The screens opened, the one in front last. */
    private static final Deque<ActivityController<?>> STACK = new ArrayDeque<>();

    /** Opens a screen in front of the others, which stop as they do under a screen started on top. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<?> below = STACK.peekLast();
        if (below != null && !below.get().isFinishing()) {
            below.pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        STACK.addLast(controller);
        return controller.get();
    }

    /** Opens the screen that `from` started last with the intent it used. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Runs the main looper until the condition holds (answers arrive on it), at most 15 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets a second pass, so BaseActivity takes the next click. */
    static void click(View view) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }
}
