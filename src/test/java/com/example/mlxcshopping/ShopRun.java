package com.example.mlxcshopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.zalnovan.standin.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

    /** Saves a default delivery address for the signed-in member, as the address editor posts it. */
    static void addAddress(UserBean.DataBean user) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("m_token_id", user.getToken_id()).add("member_id", user.getMember_id())
                .add("buyer_name", "王小明").add("phone", "13912345678").add("if_default", "1")
                .add("detailed_address", "港沟路18号").add("prov_code", "370000").add("prov_name", "山东省")
                .add("city_code", "370100").add("city_name", "济南市").add("area_code", "370112").add("area_name", "历城区")
                .add("street_code", "370112001").add("street_name", "港沟街道").add("village_code", "370112001001")
                .add("village_name", "东村");
        Request request = new Request.Builder().url("https://api.shop.example/shop_resource_app/address/addMemberAddress")
                .post(form.build()).build();
        assertTrue(new OkHttpClient().newCall(request).execute().body().string().contains("success"));
    }

    /** Gives the seller's goods a video, as an edit that uploaded one posts it. */
    static void addVideo(UserBean.DataBean seller, String goods, String video) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("m_token_id", seller.getToken_id()).add("member_id", seller.getMember_id())
                .add("goods_code", goods).add("goods_video", video);
        Request request = new Request.Builder().url("https://api.farm-market.example/mlxc_resource_app/goods/updateGoods")
                .post(form.build()).build();
        assertTrue(new OkHttpClient().newCall(request).execute().body().string().contains("success"));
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
        if (!STACK.isEmpty() && STACK.peekLast().get().getApplication() != RuntimeEnvironment.getApplication()) {
            STACK.clear();   // a test before this one left them
            REQUESTS.clear();
        }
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
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen started", started);
        shadowOf(from).getNextStartedActivity();   // the same start, kept in a second list
        Intent next = started.intent;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = open(screen, next);
        if (started.requestCode >= 0) {
            REQUESTS.put(opened, next);
        }
        return opened;
    }

    private static final Map<Activity, Intent> REQUESTS = new HashMap<>();

    /** Closes the screens a test opened (so none of them hears the next test's events). */
    static void closeAll() {
        while (!STACK.isEmpty()) {
            ActivityController<?> c = STACK.removeLast();
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        REQUESTS.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The screen in front. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T top() {
        return (T) STACK.peekLast().get();
    }

    /** The screen in front has finished: it goes, its result (if any) reaches the one below, which comes back. */
    static Activity back() {
        ActivityController<?> top = STACK.removeLast();
        Activity gone = top.get();
        assertTrue("the screen in front has not finished", gone.isFinishing());
        top.pause().stop().destroy();
        ActivityController<?> below = STACK.peekLast();
        Intent request = REQUESTS.remove(gone);
        if (request != null) {
            shadowOf(below.get()).receiveResult(request, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
        }
        below.restart().resume();
        return below.get();
    }

    /** Runs the main looper (its clock too, for posted delays) until the condition holds, at most 15 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** The first text view under the view that shows this text, or null. */
    static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets a second pass, so BaseActivity takes the next click. */
    static void click(View view) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }
}
