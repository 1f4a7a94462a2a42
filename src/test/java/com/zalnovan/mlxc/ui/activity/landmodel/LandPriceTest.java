/*
 * Robolectric tests of two land price screens. The first builds LandPriceAct for city code 370100,
 * waits until its list pairs 历城区 with 850.00, then selects another land-type tab and waits for the
 * list to empty. The second drives LandEvaluateSimplifyActivity: a submit with no region is
 * refused with a toast, then a region is handed in as a picker result and an area of 10 is typed,
 * and the extras of the started LandEvaluateResultActivity are checked against that district
 * price.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.zalnovan.mlxc.R;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.landmodel.LandRun.texts;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The land price page the home page opens for its city lists each district's price for the
 * chosen land type; the evaluation prices a piece of land from its district's price.
 */
@RunWith(RobolectricTestRunner.class)
public class LandPriceTest {

    @Test
    public void pricesOfTheCityByLandType() throws Exception {
        // Each test starts BackendStandIn itself, since this class has no @Before, and does so
        // before the activity is built.
        BackendStandIn.start();
        LandPriceAct act = Robolectric.buildActivity(LandPriceAct.class,
                new Intent().putExtra("cityCode", "370100")).setup().get();
        RecyclerView list = act.findViewById(R.id.mRecycler);
        // texts joins every shown text with "|", so "历城区|850.00" matches only when the district
        // name is directly followed by that price among the row texts.
        waitFor("the paddy prices", () -> texts(list).contains("历城区|850.00"));

        // 旱地 (land type 3) has no prices in this city: the list empties
        TabLayout tabs = act.findViewById(R.id.mTab);
        // getTabAt is zero-based, so index 2 is the third tab, the land type 3 named in the
        // comment above.
        tabs.getTabAt(2).select();
        // The adapter's item count is checked rather than the child views, so the empty state is
        // seen from the data itself.
        waitFor("the dry land prices", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("地价查询", ((android.widget.TextView) act.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void evaluationPricesTheLandFromItsDistrict() throws Exception {
        BackendStandIn.start();
        LandEvaluateSimplifyActivity act = Robolectric.buildActivity(LandEvaluateSimplifyActivity.class).setup().get();
        android.widget.TextView count = act.findViewById(R.id.tv_evaluate_count);
        // A count text starting with 超过 marks that the screen's first answer has arrived before
        // anything is tapped.
        waitFor("the evaluation count", () -> count.getText().toString().startsWith("超过"));

        click(act.findViewById(R.id.tv_submit));
        assertEquals("请选择所在地区", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.stv1).performClick();
        click(act.findViewById(R.id.tv_location));
        Intent picker = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        // The picker started by tv_location is never run; receiveResult gives the activity the
        // RESULT_OK intent carrying the province, city and county names and codes a picker would
        // return.
        org.robolectric.Shadows.shadowOf(act).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("mProvinceName", "山东省").putExtra("mProvinceCode", "370000")
                .putExtra("mCityName", "济南市").putExtra("mCityCode", "370100")
                .putExtra("mCountyName", "历城区").putExtra("mCountyCode", "370112"));
        ((android.widget.EditText) act.findViewById(R.id.et_area)).setText("10");
        click(act.findViewById(R.id.tv_submit));
        Intent[] result = new Intent[1];
        // The one-slot array lets the lambda keep the intent, since getNextStartedActivity hands
        // each started intent out once.
        waitFor("the result", () -> (result[0] = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(LandEvaluateResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals("850.00", result[0].getStringExtra("areaPrice"));
        int years = Integer.parseInt(result[0].getStringExtra("year"));
        // Area 10 at 850.00 gives 8500 a year; with a year extra of 5 this is 42500, which
        // setScale(2).toPlainString() writes as 42500.00.
        assertEquals(new java.math.BigDecimal(8500 * years).setScale(2).toPlainString(), result[0].getStringExtra("totalPrice"));
    }
}
