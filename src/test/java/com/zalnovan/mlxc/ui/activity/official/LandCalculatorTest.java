/*
 * Drives the land calculator as the signed-in official. An empty submit must raise the land-use
 * toast. A land use is then taken from the picker, and area, years and price are typed. Once the
 * rates have loaded, the village's earnings are read. withText walks the window's view tree to
 * find the picker's confirm button by its text alone.
 */
package com.zalnovan.mlxc.ui.activity.official;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.official.activity.Land_Calculator_Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;

/** The land calculator works out the village's share from the office's rates. */
@RunWith(RobolectricTestRunner.class)
public class LandCalculatorTest {

    /**
     * The search is depth-first and checks the view itself before its children, so the first match
     * in child order wins. The text must be equal as a whole, and null comes back when nothing
     * matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void villageShareOfALease() throws Exception {
        OfficialRun.signInOfficial();
        Land_Calculator_Act calc = start(Land_Calculator_Act.class, new Intent());
        TextView use = calc.findViewById(R.id.landuse_tv);
        // Every field is still empty here, and the toast expected is the one about the land use.
        click(calc.findViewById(R.id.calculator_now));
        waitForToast("请填写土地用途");
        // the land uses load with the screen; until then the picker does not open
        waitFor("the land uses", () -> {
            click(use);
            return withText(calc.getWindow().getDecorView(), "确定") != null;
        });
        // The button is looked up again rather than kept from the wait. It can't be null here,
        // because the wait above only ends once it has been found.
        withText(calc.getWindow().getDecorView(), "确定").performClick();
        assertEquals("亩", ((TextView) calc.findViewById(R.id.area_unit_tv)).getText().toString());
        type(calc, R.id.landarea_tv, "2000");
        type(calc, R.id.landtime_tv, "5");
        type(calc, R.id.landprice_tv, "1000");
        // the office's rates have come when the loading dialog is gone
        waitFor("the rates", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof CustomProgress && d.isShowing()));
        // Worked through: 2000 × 5 × 1000 = 10,000,000. 5% of that is 500,000, and half of that is
        // 250,000, shown with two decimals.
        click(calc.findViewById(R.id.calculator_now));
        // 2000 mu x 5 years x 1000 yuan x 5% (platform) x 50% (village)
        assertEquals("¥250000.00", ((TextView) calc.findViewById(R.id.village_earn_tv)).getText().toString());
    }
}
