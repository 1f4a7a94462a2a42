package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.utilslibrary.activity.ImageActivity;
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

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.click;
import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The village card shows one tab per kind of contact and the village's pictures, which open
 * large. A village official releases a new version of the village rules, which then loads as
 * the current one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VillageCardAndRulesTest {

    /**
     * The tabs and the picture adapter fill in separately, so both are awaited before any check.
     * Adapter items are not rows yet: getChildAt only sees rows after the list has been laid out,
     * hence the second wait.
     */
    @Test
    public void cardShowsContactsAndPictures() throws Exception {
        VillageRun.signInVillager();
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        TabLayout tabs = card.findViewById(R.id.tab);
        RecyclerView pictures = card.findViewById(R.id.rec);
        waitFor("the card", () -> tabs.getTabCount() == 2 && pictures.getAdapter() != null
                && pictures.getAdapter().getItemCount() == 2);
        waitFor("the pictures laid out", () -> pictures.getChildCount() == 2);
        assertEquals("乡村简介", tabs.getTabAt(0).getText().toString());
        assertEquals("卫生室", tabs.getTabAt(1).getText().toString());

        // Taps the second picture. ImageActivity gets its zero-based index as "position"; the
        // default of -1 makes a missing extra fail the check.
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
        // Waiting for the tabs first means the pages had loaded before the rebuild, so the village
        // name must come from what they saved.
        waitFor("the card", () -> tabs.getTabCount() == 2);
        controller.recreate();
        TextView village = controller.get().findViewById(R.id.vill_Name);
        assertEquals("东村", village.getText().toString());
    }

    @Test
    public void officialReleasesNewRules() throws Exception {
        // The release screen is opened by an official of the village picked next.
        AccountRun.logIn("13800000003", "seed123456"); // 东村's official
        VillageRun.pickVillage();
        ReleaseRule rule = Robolectric.buildActivity(ReleaseRule.class).setup().get();
        EditText title = rule.findViewById(R.id.title_tv);
        // The screen opens filled with the current rules, so their title shows first.
        waitFor("the current rules", () -> title.getText().toString().equals("东村村规民约"));

        // "村规" has two characters, under the 4–40 limit, so the release is refused with a toast.
        title.setText("村规");
        click(rule.findViewById(R.id.release));
        assertEquals("标题长度在4-40字", ShadowToast.getTextOfLatestToast());
        title.setText("东村村规民约（2024年修订）");
        // the text is written in the rich text editor and comes back from it
        click(rule.findViewById(R.id.content));
        Intent editor = shadowOf(rule).getNextStartedActivity();
        assertEquals(RichWebviewActivity.class.getName(), editor.getComponent().getClassName());
        // 0x3EA goes in as the result code, and the edited text comes back under "TypeContent".
        shadowOf(rule).receiveResult(editor, 0x3EA,
                new Intent().putExtra("TypeContent", "<p>红白喜事从简办理。</p>"));
        click(rule.findViewById(R.id.release));
        // A release first asks for confirmation; R.id.left is the dialog's confirming button.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.left);
        confirm.performClick();
        waitFor("the release", rule::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen loads the current rules again, so the new title proves the release became
        // current.
        ReleaseRule again = Robolectric.buildActivity(ReleaseRule.class).setup().get();
        EditText newest = again.findViewById(R.id.title_tv);
        waitFor("the new rules", () -> newest.getText().toString().equals("东村村规民约（2024年修订）"));
    }
}
