/*
 * Walks each address picker through province, city and county, then through the street and village
 * lists that load from the backend. A shared pick helper finds a row by its visible text and taps
 * it. The assertions check what each caller receives: the codes in the result intent, the screen
 * started next, or a stop at the requested depth.
 */
package com.zalnovan.mlxc.ui.addresspackage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.utilslibrary.view.address_selector.AddressSelector;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.AddressActivity;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.affairsHome.AffairsHomeActivity;
import com.zalnovan.mlxc.ui.activity.leisure.LeisureRun;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnovan.mlxc.ui.activity.personal.UserRealActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zalnovan.mlxc.ui.activity.leisure.LeisureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address pickers go province, city, county from the region list, then the county's
 * streets and the street's villages from the backend; they stop at the depth their caller asks
 * for, or hand the village on (home, real-name verification, the village's affairs).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickTest {

    @After
    public void closeScreens() {
        // Closes every screen after each test, so activities left by one test do not receive later
        // taps or replies.
        LeisureRun.closeAll();
    }

    /** Taps the row with this name once the picker lists it. */
    private static void pick(Activity picker, String name) throws InterruptedException {
        // The row list is the AddressSelector's third child, so this lookup depends on the order
        // of the selector's children.
        RecyclerView rows = (RecyclerView) ((AddressSelector) picker.findViewById(R.id.address)).getChildAt(2);
        // A one-element array lets the lambda hand the found row back out, since a captured local
        // must be effectively final.
        View[] row = new View[1];
        // The rows can arrive asynchronously from the backend, so the search is repeated until a
        // row with this name shows up.
        waitFor(name, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Matches with contains over the row's combined text. A row whose views read, for
                // example, "南村" plus another label still matches "南村".
                if (text(rows.getChildAt(i)).contains(name)) {
                    row[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // row[0] is set by the time waitFor returns, because the check only returns true after
        // filling it.
        row[0].performClick();
    }

    /**
     * A TextView gives its own text; a ViewGroup gives its children's text joined depth-first; any
     * other view gives "".
     */
    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    @Test
    public void aVillageIsPickedDownToItsCode() throws Exception {
        LeisureRun.signInNew();
        AddressHierarchyActivity picker = LeisureRun.start(AddressHierarchyActivity.class,
                new Intent().putExtra("flag", "releasland").putExtra("title", "选择地址"));
        pick(picker, "山东省");
        pick(picker, "济南市");
        pick(picker, "历城区");
        pick(picker, "港沟街道");
        pick(picker, "南村");
        // Picking the village ends the picker and returns the choice as a result rather than
        // starting another screen.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("历城区", result.getStringExtra("mCountyName"));
        // Each level extends its parent's code: county 370112, then street 370112001, then village
        // 370112001002.
        assertEquals("370112001", result.getStringExtra("mStreetCode"));
        assertEquals("370112001002", result.getStringExtra("mVillageCode"));
    }

    @Test
    public void thePickStopsAtTheCallersDepthOrGoesHome() throws Exception {
        LeisureRun.signInNew();
        // With hierarchy 3 the pick stops at the county. The result is RESULT_OK with the county
        // code and an empty street code.
        AddressHierarchyActivity county = LeisureRun.start(AddressHierarchyActivity.class,
                new Intent().putExtra("hierarchy", 3));
        pick(county, "山东省");
        pick(county, "济南市");
        pick(county, "历城区");
        assertEquals(Activity.RESULT_OK, shadowOf(county).getResultCode());
        assertEquals("370112", shadowOf(county).getResultIntent().getStringExtra("mCountyCode"));
        assertEquals("", shadowOf(county).getResultIntent().getStringExtra("mStreetCode"));

        // picked from the home page: the village becomes the home village and the app goes home
        AddressHierarchyActivity home = LeisureRun.start(AddressHierarchyActivity.class, new Intent());
        // With no extras the picker behaves as the home page's picker: the picked village becomes
        // home and MainActivity starts.
        pick(home, "山东省");
        pick(home, "济南市");
        pick(home, "历城区");
        pick(home, "唐王街道");
        pick(home, "西村");
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRoutedPickerLeadsOnToRealNameVerification() throws Exception {
        LeisureRun.signInNew();
        // as the shop sends a member without a village (ARouter keeps the first test's App, so the
        // current one is named)
        ARouter.getInstance().build("/mlxc/real_address").withString("isUserReal", "isUserReal")
                .withString("title", "选择乡村").withInt("hierarchy", 5).navigation(RuntimeEnvironment.getApplication());
        // Navigating from the application context records the started intent on the application's
        // shadow, so the test takes it from there.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The routed screen is the picker in the activity.addresspackage package, a different
        // class from this test's AddressHierarchyActivity, hence the full name.
        com.zalnovan.mlxc.ui.activity.addresspackage.AddressHierarchyActivity picker =
                LeisureRun.start(com.zalnovan.mlxc.ui.activity.addresspackage.AddressHierarchyActivity.class, routed);
        pick(picker, "山东省");
        pick(picker, "济南市");
        pick(picker, "历城区");
        pick(picker, "港沟街道");
        pick(picker, "东村");
        // This picker does not return a result; it goes on to UserRealActivity with the village
        // code and street name.
        Intent verify = shadowOf(picker).getNextStartedActivity();
        assertEquals(UserRealActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("370112001001", verify.getStringExtra("mVillageCode"));
        assertEquals("港沟街道", verify.getStringExtra("mStreetName"));
    }

    @Test
    public void aVillagePickedForItsAffairsOpensThem() throws Exception {
        LeisureRun.signInNew();
        // AddressActivity is opened with isHome true and autoLocation "no". The picked village
        // then opens its affairs home.
        AddressActivity picker = LeisureRun.start(AddressActivity.class, new Intent().putExtra("isHome", true).putExtra("autoLocation", "no"));
        pick(picker, "山东省");
        pick(picker, "济南市");
        pick(picker, "历城区");
        pick(picker, "港沟街道");
        pick(picker, "东村");
        assertEquals(AffairsHomeActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
