package com.zalnovan.mlxc.ui.activity.affairsHome;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.zalnovan.standin.BackendStandIn;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/**
 * What the village tests add to LeisureRun: the seed's villager of 东村 (real-name verified) signed
 * in the way LoginActivity leaves one, with 东村 as the village picked on the affairs page.
 */
public final class VillageRun {

    /**
     * The village code is written as Village_code and is also the prefix of the stored heads key.
     */
    static final String VILLAGE = "370112001001";

    private VillageRun() {
    }

    public static UserBean.DataBean signInVillager() throws Exception {
        BackendStandIn.start();
        Request request = new Request.Builder()
                .url("https://api.app-host.example/mlxc_member_api/mlxcMemberLogin_v2/memberLogin")
                .post(new FormBody.Builder().add("phone", "13800000002").add("password", "seed123456").build()).build();
        // Logs in through the same endpoint the app uses. The body is read as a string and parsed
        // the same way the app parses it.
        UserBean bean = new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), UserBean.class);
        assertEquals("success", bean.getStatus());
        // The signed-in member is the first element of the response's data list.
        UserBean.DataBean user = bean.getData().get(0);
        BaseApp.getInstance().setUser(user);
        // The token is also stored under BaseApp.TOKEN, so requests made by screens carry it.
        BaseApp.getInstance().getPreferencesConfig().setString(BaseApp.TOKEN, user.getToken_id());
        // Also picks 东村, so callers need not do it.
        pickVillage();
        return user;
    }

    /** 东村 as the village the affairs page shows (what AddressActivity saves). */
    public static void pickVillage() {
        BaseApp.getInstance().getPreferencesConfig().setString("Village_code", VILLAGE);
        BaseApp.getInstance().getPreferencesConfig().setString("village_name", "东村");
    }
}
