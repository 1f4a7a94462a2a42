package com.zalnovan.mlxc.app;

import android.content.Intent;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.utils.netUtlis.netutilskotlin.RetrofitUtilsK;

/**
 * The app's Application. When a backend says the login has ended (or the account is blocked, or
 * not verified), the screen in front offers to log in again or go back to MainActivity: the app's
 * and the shop's backends through ForceOffLineReceiver, the college's through UserOutPopUp.
 */
public class App extends BaseApp {

    public static final String FORCE_OFFLINE = "com.zalnovan.mlxc.FORCE_OFFLINE";

    public static App getInstance() {
        return (App) BaseApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // TODO(A): ARouter.init(this) once the manifest has a versionName (ARouter compares it)
        RetrofitUtils.getInstance().setUserOut(new RetrofitUtils.UserOut() {
            @Override
            public void Out(String msg) {
                forceOffline(msg);
            }
        });
        RetrofitUtilsK.Companion.getInstance().setUserOut(new RetrofitUtilsK.UserOut() {
            @Override
            public void Out(String outMsg) {
                forceOffline(outMsg);
            }
        });
        // TODO(A): RetrofitForWebUtils -> UserOutPopUp and the ForceOffLineReceiver registration, once
        // LoginActivity compiles (both classes open it).
    }

    /**
     * Called on a network thread: the broadcast brings the message to the screen in front.
     */
    private void forceOffline(String msg) {
        sendBroadcast(new Intent(FORCE_OFFLINE).setPackage(getPackageName()).putExtra("outMsg", msg));
    }
}
