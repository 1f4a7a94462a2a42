/*
 * Two tests of wanted-land notices. The first opens FindLandListAct for city 370100, opens the
 * first notice, and checks FindLandDetailsAct shows its price range, type and masked contact. The
 * second signs in the seed owner, fills ReleaseFindLandAct's text fields, chooses a need type and
 * a land type through wheel pickers and a region through a handed-in picker result, and checks the
 * title the form composes. It then publishes and finds that title in a freshly built city list.
 * The helpers type into fields, read texts, and find a visible view by its text.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.findLand.FindLandDetailsAct;
import com.zalnovan.mlxc.ui.activity.findLand.FindLandListAct;
import com.zalnovan.mlxc.ui.activity.findLand.ReleaseFindLandAct;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.landmodel.LandRun.texts;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wanted-land notices of a city (opened from the home page), one notice's details, and a
 * member publishing a new notice.
 */
@RunWith(RobolectricTestRunner.class)
public class WantedLandTest {

    @Test
    public void browseTheNoticesOfACityAndOpenOne() throws Exception {
        BackendStandIn.start();
        FindLandListAct list = Robolectric.buildActivity(FindLandListAct.class, new Intent()
                .putExtra("city_code", "370100").putExtra("city_name", "济南市")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        waitFor("the notices", () -> texts(rows).contains("求租济南水田50亩"));

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The row hands the notice's code to the details screen in the landCode extra.
        assertEquals("D7001", open.getStringExtra("landCode"));
        FindLandDetailsAct details = Robolectric.buildActivity(FindLandDetailsAct.class, open).setup().get();
        TextView price = details.findViewById(R.id.price);
        waitFor("the notice", () -> price.getText().length() > 0);
        // The price shows as the minimum and maximum joined by ~, each with two decimals.
        assertEquals("600.00~900.00", price.getText().toString());
        assertEquals("求租", text(details, R.id.type_tv));
        assertEquals("李**", text(details, R.id.name_tv));
        // The contact name and phone are shown masked with asterisks, not in full.
        assertEquals("1380000****", text(details, R.id.phone_tv));
    }

    @Test
    public void aMemberPublishesANotice() throws Exception {
        LandRun.signInOwner();
        ReleaseFindLandAct act = Robolectric.buildActivity(ReleaseFindLandAct.class).setup().get();
        // nothing chosen yet: the first missing field is named
        click(act.findViewById(R.id.release_now));
        // With nothing filled in, the need type is the first field the form asks for.
        assertEquals("请填写需求类型", ShadowToast.getTextOfLatestToast());

        type(act, R.id.area_tv, "20");
        type(act, R.id.year, "5");
        type(act, R.id.price_min, "500");
        type(act, R.id.price_max, "700");
        type(act, R.id.name_tv, "王五");
        type(act, R.id.phone_tv, "13800000009");
        // the need types arrive from the server: the picker opens once they are there
        waitFor("the need-type picker", () -> {
            click(act.findViewById(R.id.needtype));
            return find(act.getWindow().getDecorView(), "确定") != null;
        });
        confirmPicker(act);
        click(act.findViewById(R.id.needlocation));
        Intent picker = shadowOf(act).getNextStartedActivity();
        // The region is handed back as the result of the started picker instead of running it.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("mProvinceName", "山东省").putExtra("mProvinceCode", "370000")
                .putExtra("mCityName", "济南市").putExtra("mCityCode", "370100")
                .putExtra("mCountyName", "历城区").putExtra("mCountyCode", "370112"));
        click(act.findViewById(R.id.tpye_tv));
        confirmPicker(act);
        // The title is composed from need type, province, city and county, land type and area; the
        // typed 20 is shown as 20.00亩.
        assertEquals("求租 山东省济南市历城区 水田 20.00亩", text(act, R.id.title_tv));

        click(act.findViewById(R.id.release_now));
        // Success is seen as a dialog whose texts include 需求发布成功.
        waitFor("the published dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需求发布成功"));

        // A new list activity is built so the notices are asked for again after the publish.
        FindLandListAct list = Robolectric.buildActivity(FindLandListAct.class, new Intent()
                .putExtra("city_code", "370100").putExtra("city_name", "济南市")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        waitFor("the new notice listed", () -> texts(rows).contains("求租 山东省济南市历城区 水田 20.00亩"));
    }

    private static void type(Activity act, int id, String text) {
        EditText field = act.findViewById(id);
        // Focus is gained before typing and cleared after, as when a user enters and leaves the
        // field.
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Taps the 确定 of the wheel picker now showing. */
    private static void confirmPicker(Activity act) {
        // find returns null when no shown 确定 exists, so this helper must run only while a picker
        // is open.
        View ok = find(act.getWindow().getDecorView(), "确定");
        ok.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, styled text too, and isShown
        // skips views that are hidden or inside a hidden parent.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so when several views match, the one added
            // latest, drawn on top, is returned.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No shown view under this one has the text.
        return null;
    }
}
