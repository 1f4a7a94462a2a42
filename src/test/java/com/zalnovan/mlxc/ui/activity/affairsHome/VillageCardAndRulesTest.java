/*
 * A signed-in villager's card shows a tab for each section, and a picture in it opens the
 * large-image screen; the card also keeps its village name after being recreated. An official
 * posts an edit that empties some of a village's sections, and the card then has fewer tabs.
 * Another official has a rule title below four characters refused, gets the text back from the
 * rich text editor, confirms the release and then finds the new title loaded. Each wait goes
 * through LeisureRun.waitFor, and the class runs on a 2000dp-tall screen.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.utilslibrary.activity.ImageActivity;
import com.example.utilslibrary.bean.UserBean;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;
import com.zalnovan.mlxc.ui.activity.villageRule.ReleaseRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The village card shows one tab per kind of contact that has content and the village's
 * pictures, which open large. A village official releases a new version of the village rules, which then loads as
 * the current one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VillageCardAndRulesTest {

    @Test
    public void cardShowsContactsAndPictures() throws Exception {
        VillageRun.signInVillager();
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        TabLayout tabs = card.findViewById(R.id.tab);
        RecyclerView pictures = card.findViewById(R.id.rec);
        // A tab count and item count of 2 do not yet mean the rows exist, so the next wait holds
        // until both picture views are laid out before getChildAt is used.
        waitFor("the card", () -> tabs.getTabCount() == 2 && pictures.getAdapter() != null
                && pictures.getAdapter().getItemCount() == 2);
        waitFor("the pictures laid out", () -> pictures.getChildCount() == 2);
        assertEquals("乡村简介", tabs.getTabAt(0).getText().toString());
        assertEquals("卫生室", tabs.getTabAt(1).getText().toString());

        // The second picture, at index 1, is clicked; the started ImageActivity must carry that
        // index as "position".
        pictures.getChildAt(1).performClick();
        Intent open = shadowOf(card).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
    }

    /** Turning the screen rebuilds the card's pages from what they saved. */
    @Test
    public void cardSurvivesRecreation() throws Exception {
        VillageRun.signInVillager();
        ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tab);
        waitFor("the card", () -> tabs.getTabCount() == 2);
        // recreate destroys the screen and builds a new one, so the village name is read from the
        // new instance taken from the controller.
        controller.recreate();
        TextView village = controller.get().findViewById(R.id.vill_Name);
        assertEquals("东村", village.getText().toString());
    }

    /** A section its office has emptied gets no tab, so the tabs after it keep their own titles. */
    @Test
    public void anEmptiedSectionGetsNoTab() throws Exception {
        // 西村's office empties its products and writes its travel, as Official_Card_Activity sends them
        UserBean.DataBean official = AccountRun.logIn("13800000006", "seed123456");
        // The rich sections are URL-encoded HTML, while specialty, culture and economic are sent
        // empty; the village code matches the one the card is opened with below.
        FormBody.Builder form = new FormBody.Builder().add("m_token_id", official.getToken_id())
                .add("member_id", official.getMember_id()).add("id", "31").add("platform", "3")
                .add("villageCode", "370112002001").add("phone", "0531-88002001").add("hotline", "12345")
                .add("intro", URLEncoder.encode("<p>西村地处彩石街道，以林果种植为主。</p>", "UTF-8"))
                .add("specialty", "").add("travel", URLEncoder.encode("<p>樱桃采摘</p>", "UTF-8"))
                .add("culture", "").add("economic", "").add("removeIds", "").add("pictures", "");
        Request request = new Request.Builder()
                .url("https://api.village-card.example/mlxc_village_app/cardDetails/editCardDetails").post(form.build()).build();
        // The match includes the quotes, so it only accepts "success" as a whole JSON string
        // value.
        assertTrue(new OkHttpClient().newCall(request).execute().body().string().contains("\"success\""));

        CardActivity card = Robolectric.buildActivity(CardActivity.class,
                new Intent().putExtra("homeVillageCode", "370112002001")).setup().get();
        TabLayout tabs = card.findViewById(R.id.tab);
        // The wait ends as soon as any tab appears, and then exactly two are expected: the intro
        // and travel sections, with travel at index 1 because the emptied sections come before it
        // and get no tab.
        waitFor("the card", () -> tabs.getTabCount() > 0);
        assertEquals(2, tabs.getTabCount());
        assertEquals("旅游特色", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void officialReleasesNewRules() throws Exception {
        AccountRun.logIn("13800000003", "seed123456"); // 东村's official
        VillageRun.pickVillage();
        ReleaseRule rule = Robolectric.buildActivity(ReleaseRule.class).setup().get();
        EditText title = rule.findViewById(R.id.title_tv);
        // The screen loads the current rules first, and the title field only holds their title
        // after the answer has come.
        waitFor("the current rules", () -> title.getText().toString().equals("东村村规民约"));

        // "村规" has two characters, under the 4–40 range, so the release is refused with a toast
        // and the screen stays open.
        title.setText("村规");
        click(rule.findViewById(R.id.release));
        assertEquals("标题长度在4-40字", ShadowToast.getTextOfLatestToast());
        title.setText("东村村规民约（2024年修订）");
        // the text is written in the rich text editor and comes back from it
        click(rule.findViewById(R.id.content));
        Intent editor = shadowOf(rule).getNextStartedActivity();
        assertEquals(RichWebviewActivity.class.getName(), editor.getComponent().getClassName());
        // Hands the screen the editor's result under request code 0x3EA, with the HTML in the
        // "TypeContent" extra, as though the editor had returned it.
        shadowOf(rule).receiveResult(editor, 0x3EA,
                new Intent().putExtra("TypeContent", "<p>红白喜事从简办理。</p>"));
        click(rule.findViewById(R.id.release));
        // The release asks for confirmation in a dialog, and its left button confirms it.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.left);
        confirm.performClick();
        waitFor("the release", rule::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A new screen loads the current rules again, which are now expected to be the version
        // just released.
        ReleaseRule again = Robolectric.buildActivity(ReleaseRule.class).setup().get();
        EditText newest = again.findViewById(R.id.title_tv);
        waitFor("the new rules", () -> newest.getText().toString().equals("东村村规民约（2024年修订）"));
    }
}
