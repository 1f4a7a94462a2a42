/*
 * Covers nickname editing on the profile screen and the list of village ratings a member gave,
 * including paging through a long list. Screens are started and driven through AccountRun, and
 * their contents are awaited with waitFor because each loads after it opens. The paging test first
 * posts 45 ratings for one village straight to the village service with the member's token. It
 * then scrolls the ratings list until all of them have been loaded.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.adapter.User_DegreeRec_Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;

/**
 * A member changes the nickname in the profile and opens one of the village ratings the member
 * gave. (The identity switch runs from the personal tab's user_Identity entry: OfficialHomeTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void changesTheNickname() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        User_Data_Activity profile = start(User_Data_Activity.class, new Intent());
        EditText name = profile.findViewById(R.id.user_Name);
        // A fresh account's nickname starts with "用户"; waiting for it makes sure the loaded
        // profile is on screen before it is overwritten.
        waitFor("the profile", () -> name.getText().toString().startsWith("用户"));
        type(profile, R.id.user_Name, "东村王五");
        // The title bar's right view saves the profile.
        click(profile.findViewById(R.id.title_right));
        waitForToast("保存成功");
        // The saved nickname is also written into the locally kept login user, not only sent to
        // the server.
        assertEquals("东村王五", BaseApp.getInstance().getLoginUser().getNick_name());

        // A new instance of the screen must show the saved name.
        User_Data_Activity again = start(User_Data_Activity.class, new Intent());
        EditText shown = again.findViewById(R.id.user_Name);
        waitFor("the saved nickname", () -> "东村王五".equals(shown.getText().toString()));
    }

    @Test
    public void listsMyRatingsAndOpensOne() throws Exception {
        AccountRun.logIn("13800000001", "seed123456");
        User_Degree_Activity degrees = start(User_Degree_Activity.class, new Intent());
        RecyclerView list = degrees.findViewById(R.id.mRec);
        // The seeded account 13800000001 has exactly two ratings.
        waitFor("the ratings", () -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toDetail = next(degrees);
        // The second row is the rating with id 502, passed on as the "commentId" extra.
        assertEquals("502", toDetail.getStringExtra("commentId"));

        User_DegreeDetails_Activity detail = start(User_DegreeDetails_Activity.class, toDetail);
        TextView village = detail.findViewById(R.id.vill_name);
        waitFor("the rating", () -> "西村".equals(village.getText().toString()));
        assertEquals("3.0分", ((TextView) detail.findViewById(R.id.villagePonint)).getText().toString());
        assertEquals("集市热闹，停车不便。", ((TextView) detail.findViewById(R.id.commentcontent)).getText().toString());
    }

    @Test
    public void scrollsThroughMoreThanTwoPagesOfRatings() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        String token = BaseApp.getInstance().getPreferencesConfig().getString(BaseApp.TOKEN);
        // 西村 rated on its page 45 times (pages of 20)
        for (int i = 0; i < 45; i++) {
            new OkHttpClient().newCall(new Request.Builder().url("https://api.village-service.example/mlxc_village_app/comment/addComment")
                    .post(new FormBody.Builder().add("m_token_id", token).add("villageCode", "370112002001")
                            .add("villageprogress", "4").add("villageliving", "4").add("villageculture", "4")
                            .add("villagevisage", "4").add("villagemanage", "4").build()).build()).execute().close();
        }
        User_Degree_Activity degrees = start(User_Degree_Activity.class, new Intent());
        RecyclerView list = degrees.findViewById(R.id.mRec);
        User_DegreeRec_Adapter adapter = (User_DegreeRec_Adapter) list.getAdapter();
        // Each poll lays the list out and scrolls to its last row, which lets the list ask for the
        // next page; reaching 45 takes two more loads after the first 20.
        waitFor("all 45 ratings", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 45;
        });
    }
}
