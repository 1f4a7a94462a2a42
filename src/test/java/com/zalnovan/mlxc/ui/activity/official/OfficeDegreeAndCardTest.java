/*
 * Covers two office screens. The ratings test loads the official's list, checks the village name
 * and a mean score, then taps the first row and checks the detail screen opened with that intent.
 * The card test signs in the second village's official and expects a blank hotline to be rejected.
 * It then takes a new hotline and an introduction handed back from the rich text editor, and
 * confirms the upload. Finally a fresh card screen must show the new hotline from the backend.
 */
package com.zalnovan.mlxc.ui.activity.official;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.affairsHome.RichWebviewActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Card_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_DegreeData_Activity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Degree_Activity;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The office reads its village's satisfaction ratings and writes the village card. */
@RunWith(RobolectricTestRunner.class)
public class OfficeDegreeAndCardTest {

    /**
     * This works for EditText fields too, since EditText extends TextView. An id missing from the
     * layout ends in a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ratingsShowTheirMeansAndOneOpens() throws Exception {
        OfficialRun.signInOfficial();
        Official_Degree_Activity degree = start(Official_Degree_Activity.class, new Intent());
        RecyclerView rec = degree.findViewById(R.id.mRec);
        waitFor("the ratings", () -> rec.getAdapter().getItemCount() > 0 && !text(degree, R.id.production_text).isEmpty());
        assertEquals("东村", text(degree, R.id.vill_name));
        assertEquals("5.0", text(degree, R.id.production_text));
        // Under Robolectric the list creates no row views until it is measured and laid out, and
        // findViewHolderForAdapterPosition gives null for a row without one. measure(0, 0) asks
        // for an unspecified size.
        rec.measure(0, 0);
        rec.layout(0, 0, 1080, 3000);
        rec.findViewHolderForAdapterPosition(0).itemView.performClick();
        Official_DegreeData_Activity one = start(Official_DegreeData_Activity.class, next(degree));
        assertEquals("道路修好了，村里干净多了。", text(one, R.id.content));
        assertEquals("4.0分", text(one, R.id.village_living));
    }

    @Test
    public void theCardIsSavedWithItsIntroductionAndHotline() throws Exception {
        AccountRun.logIn(OfficialRun.WEST_OFFICIAL_PHONE, "seed123456");
        Official_Card_Activity card = start(Official_Card_Activity.class, new Intent());
        // The hotline field is filled from the loaded card, so seeing its seeded value marks the
        // load as done.
        waitFor("the card", () -> "0531-88002001".equals(text(card, R.id.hotline_Phone)));
        assertEquals("已填写", text(card, R.id.introduction));
        ((EditText) card.findViewById(R.id.hotline_Phone)).setText("");
        click(card.findViewById(R.id.upload));
        waitForToast("请填写村长热线");
        ((EditText) card.findViewById(R.id.hotline_Phone)).setText("0531-88009999");
        // the introduction comes back from the rich text editor
        click(card.findViewById(R.id.lin));
        Intent editor = next(card);
        assertEquals(RichWebviewActivity.class.getName(), editor.getComponent().getClassName());
        // receiveResult looks up the request code from the started intent. Here 1002 is the result
        // code, and the extras are what the editor would return.
        shadowOf(card).receiveResult(editor, 1002,
                new Intent().putExtra("TypeContent", "<p>西村有樱桃园三百亩。</p>").putExtra("cardLogo", "intro"));
        click(card.findViewById(R.id.upload));
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        waitForToast("修改成功");

        // A new instance loads the card again, so the new hotline must come from the saved record,
        // not from the first screen's fields.
        Official_Card_Activity again = start(Official_Card_Activity.class, new Intent());
        waitFor("the saved card", () -> "0531-88009999".equals(text(again, R.id.hotline_Phone)));
    }
}
