package com.zalnovan.mlxc.ui.activity.landmodel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.zalnovan.standin.BackendStandIn;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/**
 * What the land tests share: the backend stand-in, the seed's land owner signed in as LoginActivity
 * leaves a member, waiting on the main looper for answers, and the texts a screen shows.
 */
final class LandRun {

    /** The seed member who owns the seed land, notices and contracts. */
    static final String OWNER_PHONE = "13800000002";

    private LandRun() {
    }

    /**
     * Signs the owner in through the login call directly, then stores the member and token as
     * LoginActivity does, so screens start signed in without the login screen.
     */
    static UserBean.DataBean signInOwner() throws Exception {
        BackendStandIn.start();
        Request request = new Request.Builder()
                .url("https://api.app-host.example/mlxc_member_api/mlxcMemberLogin_v2/memberLogin")
                .post(new FormBody.Builder().add("phone", OWNER_PHONE).add("password", "seed123456").build()).build();
        UserBean bean = new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), UserBean.class);
        assertEquals("success", bean.getStatus());
        // The member is the first entry of the answer's data.
        UserBean.DataBean user = bean.getData().get(0);
        BaseApp.getInstance().setUser(user);
        BaseApp.getInstance().getPreferencesConfig().setString(BaseApp.TOKEN, user.getToken_id());
        return user;
    }

    /** Every text shown under the view, joined by "|". */
    static String texts(View view) {
        StringBuilder s = new StringBuilder();
        collect(view, s);
        return s.toString();
    }

    /**
     * Walks depth first in child order; only TextViews add text, and views of any other kind add
     * nothing.
     */
    private static void collect(View view, StringBuilder s) {
        if (view instanceof TextView) {
            // Each text ends with "|", so two views give "a|b|", and callers match with the
            // trailing bar.
            s.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), s);
            }
        }
    }
}
