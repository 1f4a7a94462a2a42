package com.zalnovan.mlxc.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.zalnovan.standin.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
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
 * What the account tests share: the backend stand-in, new phone numbers, a member signed in the
 * way LoginActivity leaves one, typing, clicking past BaseActivity's one-second guard, and waiting
 * on the main looper for the stand-in's answers.
 */
public final class AccountRun {

    /**
     * The base of the member login API. post() appends the method name to it.
     */
    private static final String LOGIN = "https://api.app-host.example/mlxc_member_api/mlxcMemberLogin_v2/";

    private AccountRun() {
    }

    /**
     * Starts BackendStandIn and returns 137 plus 8 zero-padded random digits, for example 7
     * becomes 13700000007.
     */
    public static String newPhone() {
        BackendStandIn.start();
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a member (as RegisterAcitivity does), then logs it in. */
    public static UserBean.DataBean signIn(String phone, String password) throws Exception {
        // The SMS must be requested first, because registration sends the code BackendStandIn
        // recorded for this phone.
        post("sendSigleShortMessage", new FormBody.Builder().add("phone", phone).add("module", "1"));
        post("memberRegister", new FormBody.Builder().add("phone", phone).add("password", password)
                .add("code", BackendStandIn.lastSmsCode(phone)));
        return logIn(phone, password);
    }

    /** Logs a member in (as LoginActivity does by password) and stores it as the signed-in user. */
    public static UserBean.DataBean logIn(String phone, String password) throws Exception {
        // Starts the backend here too, so logIn works even when newPhone was never called.
        BackendStandIn.start();
        UserBean bean = new Gson().fromJson(post("memberLogin", new FormBody.Builder().add("phone", phone)
                .add("password", password)), UserBean.class);
        assertEquals("success", bean.getStatus());
        // Only the first entry of data is taken.
        UserBean.DataBean user = bean.getData().get(0);
        // Both the user and the token are stored, as after a login, because screens read the token
        // from the preferences.
        BaseApp.getInstance().setUser(user);
        BaseApp.getInstance().getPreferencesConfig().setString(BaseApp.TOKEN, user.getToken_id());
        return user;
    }

    /**
     * A synchronous post on the calling thread. It returns the body text and does not check the
     * HTTP status.
     */
    public static String post(String path, FormBody.Builder form) throws Exception {
        Request request = new Request.Builder().url(LOGIN + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are ready to use.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps where a photo goes and picks one in the album, as the album screen hands it back. */
    public static void pick(View side) throws Exception {
        // The click must come first, since it opens the album whose result callback onAction
        // answers. AlbumActivity.sResult is static.
        click(side);
        File photo = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 320x200 PNG so the picked file can be decoded.
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile file = new AlbumFile();
        file.setPath(photo.getAbsolutePath());
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(file);
        AlbumActivity.sResult.onAction(picked);
    }

    /** Lets a second pass, so BaseActivity takes the next click. */
    public static void click(View view) {
        // 1100 ms passes on the looper clock, beyond the 1 s guard, while no real time is spent.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    /** Runs the main looper until the condition holds (answers arrive on it), at most 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 50 ms of real sleep make about 15 s. The sleep lets network threads
        // answer, and idle() then runs their callbacks.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The next activity the given one started (waits for it), as its class name. */
    public static Intent next(Activity from) throws InterruptedException {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent, so a second call yields the next start after
        // it.
        waitFor("an activity to start", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /**
     * Returns the newest popup of the whole app, which may be left from an earlier step. It throws
     * if no popup has been shown.
     */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
