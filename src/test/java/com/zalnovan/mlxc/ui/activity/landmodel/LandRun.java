package com.zalnovan.mlxc.ui.activity.landmodel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.zalnovan.standin.BackendStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the land tests share: the backend stand-in, the seed's land owner signed in as LoginActivity
 * leaves a member, waiting on the main looper for answers, and the texts a screen shows.
 */
final class LandRun {

    /** The seed member who owns the seed land, notices and contracts. */
    static final String OWNER_PHONE = "13800000002";

    private LandRun() {
    }

    static UserBean.DataBean signInOwner() throws Exception {
        BackendStandIn.start();
        Request request = new Request.Builder()
                .url("https://api.app-host.example/mlxc_member_api/mlxcMemberLogin_v2/memberLogin")
                .post(new FormBody.Builder().add("phone", OWNER_PHONE).add("password", "seed123456").build()).build();
        UserBean bean = new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), UserBean.class);
        assertEquals("success", bean.getStatus());
        UserBean.DataBean user = bean.getData().get(0);
        BaseApp.getInstance().setUser(user);
        BaseApp.getInstance().getPreferencesConfig().setString(BaseApp.TOKEN, user.getToken_id());
        return user;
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

    /** Every text shown under the view, joined by "|". */
    static String texts(View view) {
        StringBuilder s = new StringBuilder();
        collect(view, s);
        return s.toString();
    }

    private static void collect(View view, StringBuilder s) {
        if (view instanceof TextView) {
            s.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), s);
            }
        }
    }
}
