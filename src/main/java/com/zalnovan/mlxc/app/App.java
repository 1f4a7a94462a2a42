package com.zalnovan.mlxc.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.utils.netUtlis.netutilskotlin.RetrofitUtilsK;
import com.example.utilslibrary.utils.netUtlis.webNet.RetrofitForWebUtils;
import com.zalnovan.mlxc.broadcast.ForceOffLineReceiver;
import com.zalnovan.mlxc.ui.pop.UserOutPopUp;

/**
 * The app's Application. When a backend says the login has ended (or the account is blocked, or
 * not verified), the screen in front offers to log in again or go back to MainActivity: the app's
 * and the shop's backends through ForceOffLineReceiver, the college's through UserOutPopUp.
 */
public class App extends BaseApp {

    /**
     * Used both to send and to filter the local broadcast; the two must stay equal or no screen
     * ever hears a login end.
     */
    public static final String FORCE_OFFLINE = "com.zalnovan.mlxc.FORCE_OFFLINE";

    public static App getInstance() {
        return (App) BaseApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // the shop and other screens open screens by their @Route paths
        ARouter.init(this);
        // The app's backend reports an ended login through this callback; the message reaches the
        // front screen by broadcast.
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
        // The college's backend shows its own popup instead of going through ForceOffLineReceiver.
        RetrofitForWebUtils.getInstance().setUserOut(new RetrofitForWebUtils.UserOut() {
            @Override
            public void Out(final String msg) {
                // A popup must be shown on the main thread, so the message is posted to the main
                // looper first.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = AppManager.getAppManager().currentActivity();
                        // With no screen in front the message is dropped.
                        if (activity != null) {
                            new UserOutPopUp(activity, msg).showPopupWindow();
                        }
                    }
                });
            }
        });
        // The receiver is registered by the screen in front and handed that screen, whose window its
        // popup shows in.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            private final ForceOffLineReceiver receiver = new ForceOffLineReceiver();
            private Activity front;
            private BroadcastReceiver registered;

            @Override
            public void onActivityResumed(final Activity activity) {
                // A new wrapper on each resume binds the shared receiver to this screen, so its
                // popup opens in this screen's window.
                registered = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        receiver.onReceive(activity, intent);
                    }
                };
                LocalBroadcastManager.getInstance(activity).registerReceiver(registered, new IntentFilter(FORCE_OFFLINE));
                front = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the screen that registered removes the receiver, so another screen's pause
                // cannot drop the front one's.
                if (front == activity) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(registered);
                    front = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Called on a network thread: the broadcast brings the message to the screen in front.
     */
    private void forceOffline(String msg) {
        // Safe to call from any thread: LocalBroadcastManager hands the intent to its receivers on
        // the main thread.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FORCE_OFFLINE).putExtra("outMsg", msg));
    }
}
