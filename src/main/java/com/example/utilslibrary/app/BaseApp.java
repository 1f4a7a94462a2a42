package com.example.utilslibrary.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;

/**
 * The Application the library works with: it holds the signed-in user (stored as JSON under
 * "userInfo"), the token key, the preferences and the ad/recommendation switches.
 */
public class BaseApp extends Application {

    /**
     * The preference key of the member's token, sent as m_token_id with every request.
     */
    public static final String TOKEN = "token";
    private static final String USER_INFO = "userInfo";

    public static Context mContext;

    /**
     * Personalised ads and the cards that follow that setting; on until the user turns them off.
     */
    public static boolean isAllowAdvShow = true;
    public static boolean isAllowLoanShow = true;
    public static boolean isAllowGuessLikeShow = true;
    public static boolean isAllowLiftShow = true;

    private static BaseApp instance;
    private PreferencesConfig preferencesConfig;
    /**
     * The signed-in user in memory (a field, not a getUser() method: Context has its own
     * getUser()). setUser and changeUser also store it.
     */
    public UserBean.DataBean user;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() and clearUserData() depend on this, so neither works before the
        // Application has been created.
        instance = this;
        mContext = getApplicationContext();
        preferencesConfig = new PreferencesConfig(this);
        // Only the ad switch is stored. The other three always start from it and are not stored on
        // their own.
        isAllowAdvShow = preferencesConfig.getBool("isAllowAdvShow", true);
        isAllowLoanShow = isAllowAdvShow;
        isAllowGuessLikeShow = isAllowAdvShow;
        isAllowLiftShow = isAllowAdvShow;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public PreferencesConfig getPreferencesConfig() {
        return preferencesConfig;
    }

    /**
     * A user has signed in and not logged out.
     */
    public boolean isLogin() {
        // This goes through getLoginUser, so the first call may read and parse the stored JSON.
        return getLoginUser() != null;
    }

    /**
     * Sets the signed-in user and stores it.
     */
    public void setUser(UserBean.DataBean user) {
        this.user = user;
        // A null user is stored as "", which getLoginUser reads as signed out.
        preferencesConfig.setString(USER_INFO, user == null ? "" : new Gson().toJson(user));
    }

    /**
     * The signed-in user, read back from the store after a restart; null when nobody is signed in.
     */
    public UserBean.DataBean getLoginUser() {
        // The store is read only while nothing is in memory. After clearUserData the entry is
        // gone, so the result stays null.
        if (user == null) {
            String json = preferencesConfig.getString(USER_INFO);
            if (!TextUtils.isEmpty(json)) {
                user = new Gson().fromJson(json, UserBean.DataBean.class);
            }
        }
        return user;
    }

    /**
     * Stores the changed user; a user that carries a token (one just signed in, as the WeChat
     * phone binding hands on) also becomes the token the requests send.
     */
    public void changeUser(UserBean.DataBean user) {
        setUser(user);
        // A user without a token_id leaves the previously stored token in place.
        if (user != null && !TextUtils.isEmpty(user.getToken_id())) {
            preferencesConfig.setString(TOKEN, user.getToken_id());
        }
    }

    /**
     * Logs the user out on this device: drops the stored user and token.
     */
    public static void clearUserData() {
        instance.user = null;
        instance.preferencesConfig.remove(USER_INFO);
        instance.preferencesConfig.remove(TOKEN);
    }
}
