package com.zalnovan.mlxc.ui.activity.coopera;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.zalnovan.standin.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;

/**
 * What the park and contract tests share: the backend stand-in, a new member signed in the way
 * LoginActivity leaves one, waiting for list rows, the popup a screen shows, and the screens a test
 * starts, kept so that endAll() ends them.
 */
public final class ParkRun {

    /**
     * Every account call is a path under this base.
     */
    private static final String LOGIN = "https://api.app-host.example/mlxc_member_api/mlxcMemberLogin_v2/";

    /**
     * Screens are kept in opening order so endAll() can unwind them last-first.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private ParkRun() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Ends every screen start() opened: CoopMainActivity's toast Timer stops only in onDestroy. */
    public static void endAll() {
        try {
            // Screens are ended newest first, the reverse of how start() opened them.
            for (int i = OPEN.size() - 1; i >= 0; i--) {
                OPEN.get(i).pause().stop().destroy();
            }
        } finally {
            // The list is cleared even if a destroy throws, so the next test never ends a screen
            // twice.
            OPEN.clear();
        }
    }

    public static void startBackend() {
        BackendStandIn.start();
        // Clears any user left by an earlier test, so each test starts as a guest unless it signs
        // in.
        BaseApp.clearUserData();
    }

    /** Registers a member by SMS code and stores it and its token as LoginActivity does. */
    public static UserBean.DataBean signInNew() throws Exception {
        startBackend();
        // "137" followed by 8 zero-padded digits always gives 11 digits. For example, 42 becomes
        // 13700000042. Each call therefore registers a member with no follows yet.
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        post("sendSigleShortMessage", new FormBody.Builder().add("phone", phone).add("module", "1"));
        post("memberRegister", new FormBody.Builder().add("phone", phone).add("password", "pass1234")
                .add("code", BackendStandIn.lastSmsCode(phone)));
        return signIn(phone, "pass1234");
    }

    public static UserBean.DataBean signIn(String phone, String password) throws Exception {
        startBackend();
        UserBean.DataBean user = new Gson().fromJson(post("memberLogin", new FormBody.Builder().add("phone", phone)
                .add("password", password)), UserBean.class).getData().get(0);
        BaseApp.getInstance().setUser(user);
        BaseApp.getInstance().getPreferencesConfig().setString(BaseApp.TOKEN, user.getToken_id());
        return user;
    }

    private static String post(String path, FormBody.Builder form) throws Exception {
        Request request = new Request.Builder().url(LOGIN + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    public static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        // Counts adapter items, not laid-out rows, so it holds before the list is drawn.
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    /** The window (a popup) the activity shows that holds this view id, or null. */
    public static View windowWith(Activity activity, int id) {
        // Popups and dialogs are both windows added through the activity's window manager. The
        // first one holding the id wins.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (window.findViewById(id) != null) {
                return window;
            }
        }
        return null;
    }

}
