package com.zalnovan.mlxc.ui.activity.official;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;

/**
 * What the village office tests share: the seed's official of 东村 (王五, a committee member) signed in
 * the way LoginActivity leaves one (西村 has its own), and new villagers of 东村 waiting for the real-name audit (they
 * register and hand in their real name the way UserRealActivity does).
 */
public final class OfficialRun {

    /**
     * Seed account of the 东村 official.
     */
    static final String OFFICIAL_PHONE = "13800000003";
    /** The official of 西村, whose village card is kept in its sections (introduction, products, ...). */
    static final String WEST_OFFICIAL_PHONE = "13800000006";

    private OfficialRun() {
    }

    /**
     * Logs the 东村 official in and returns his member data.
     */
    public static UserBean.DataBean signInOfficial() throws Exception {
        return AccountRun.logIn(OFFICIAL_PHONE, "seed123456");
    }

    /** A new member of 东村 whose real name waits for the office; returns his member_id. The official is signed in after. */
    public static String newPendingVillager(String realName) throws Exception {
        // Registering a fresh phone leaves that new member signed in. His token is what the
        // real-name call below uses.
        UserBean.DataBean m = AccountRun.signIn(AccountRun.newPhone(), "test123456");
        FormBody.Builder form = new FormBody.Builder().add("m_token_id", m.getToken_id()).add("member_id", m.getMember_id())
                .add("real_name", realName).add("id_card", "370112199001011234")
                .add("card_before_pic", "https://img.villageapp.example/idcard/a.jpg")
                .add("card_after_pic", "https://img.villageapp.example/idcard/b.jpg")
                .add("prov_code", "370000").add("prov_name", "山东省").add("city_code", "370100").add("city_name", "济南市")
                .add("area_code", "370112").add("area_name", "历城区").add("street_code", "370112001").add("street_name", "港沟街道")
                .add("village_code", "370112001001").add("village_name", "东村");
        Request request = new Request.Builder()
                .url("https://api.app-host.example/mlxc_member_api/memberPersonalInfo_v2/setMemberRealAuthentication")
                .post(form.build()).build();
        // Only the word "success" in the body is checked, not the status code.
        assertTrue(new OkHttpClient().newCall(request).execute().body().string().contains("\"success\""));
        // The official is signed back in, as callers expect.
        signInOfficial();
        // Marks the session as the office's, as opening the office from the personal tab does.
        BaseApp.getInstance().getPreferencesConfig().setBool("isOfficial", true);
        return m.getMember_id();
    }

    /** New villagers of 西村, past one page of its lists (the office enters them as AddVillagerActivity does); its official is signed in after. */
    public static void westVillagersPastOnePage() throws Exception {
        // The 西村 official enters the villagers, so he is the one signed in afterwards.
        UserBean.DataBean official = AccountRun.logIn(WEST_OFFICIAL_PHONE, "seed123456");
        // 21 entries is one past a 20-row page, so the lists need a second page.
        for (int i = 0; i < 21; i++) {
            FormBody.Builder form = new FormBody.Builder().add("m_token_id", official.getToken_id())
                    .add("member_id", official.getMember_id()).add("phone", AccountRun.newPhone())
                    .add("nick_name", "westfarmer").add("real_name", "西村新户").add("avatar", "");
            Request request = new Request.Builder()
                    .url("https://api.villageapp.example/member_api/villageMemberManagement_v2/addVillageMember")
                    .post(form.build()).build();
            assertTrue(new OkHttpClient().newCall(request).execute().body().string().contains("\"success\""));
        }
    }
}
