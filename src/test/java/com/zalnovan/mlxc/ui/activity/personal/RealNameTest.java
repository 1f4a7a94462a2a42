/*
 * Fills in the real-name form for a village chosen through the extras built by village, then
 * follows the request onto the status screen and the User_Real_Activity form. Whether the village
 * is open decides whether the submit button is enabled: 370112001001 is used as an open village
 * and 370112001002 as one that is not. The success message is read from the latest popup window
 * through popupText. popupText returns "" while the popup is missing, so waitFor can keep polling.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnovan.mlxc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.pick;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.popup;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member asks for real-name verification in an open village (name, ID number, both sides of
 * the ID card) and then sees the request waiting for the audit; a village not open yet can't be
 * chosen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Test
    public void submitsAndWaitsForTheAudit() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        UserRealActivity real = start(UserRealActivity.class, village("370112001001", "东村"));
        // The village's status loads after the screen opens, and the submit button becomes enabled
        // only for an open village.
        waitFor("the open village", () -> real.findViewById(R.id.submission).isEnabled());
        type(real, R.id.name_Edit, "张三");
        type(real, R.id.ID_Edit, "11010519491231002X");
        // pick is called once for each side of the ID card.
        pick(real.findViewById(R.id.positiveChick));
        pick(real.findViewById(R.id.oppositeChick));
        click(real.findViewById(R.id.submission));
        waitFor("the success popup", () -> popupText(R.id.content).startsWith("提交成功"));
        popup().findViewById(R.id.confirm).performClick();
        // Confirming the success popup closes the form.
        assertTrue(real.isFinishing());

        UserRealStatusActivity status = start(UserRealStatusActivity.class, new Intent());
        TextView text = status.findViewById(R.id.status_text);
        // The status screen shows the request as waiting for the audit, together with the name
        // submitted.
        waitFor("the audit status", () -> "审核中·····".equals(text.getText().toString()));
        assertEquals("真实姓名：张三", ((TextView) status.findViewById(R.id.name)).getText().toString());

        User_Real_Activity form = start(User_Real_Activity.class, new Intent());
        TextView remind = form.findViewById(R.id.remind);
        waitFor("the form's audit notice", () -> remind.getText().toString().startsWith("您的申请正在审核中"));
        // While a request waits for the audit, User_Real_Activity shows the audit notice and hides
        // its submit button.
        assertEquals(View.GONE, form.findViewById(R.id.submission).getVisibility());
    }

    @Test
    public void aVillageNotOpenCannotBeChosen() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        UserRealActivity real = start(UserRealActivity.class, village("370112001002", "南村"));
        View notice = real.findViewById(R.id.is_sis_opengin);
        waitFor("the not-open notice", () -> notice.getVisibility() == View.VISIBLE);
        assertFalse(real.findViewById(R.id.submission).isEnabled());
    }

    /** What the village picker hands on. */
    private static Intent village(String code, String name) {
        // Province, city, county and street are fixed; only the village name and code vary between
        // the tests.
        return new Intent().putExtra("mProvinceName", "山东省").putExtra("mProvinceCode", "370000")
                .putExtra("mCityName", "济南市").putExtra("mCityCode", "370100")
                .putExtra("mCountyName", "历城区").putExtra("mCountyCode", "370112")
                .putExtra("mStreetName", "港沟街道").putExtra("mStreetCode", "370112001")
                .putExtra("mVillageName", name).putExtra("mVillageCode", code);
    }


    /** The text of a view in the popup showing last ("" while none shows). */
    private static String popupText(int id) {
        // With no popup yet the result is "", so the caller's startsWith check fails and polling
        // goes on.
        if (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null) {
            return "";
        }
        TextView view = popup().findViewById(id);
        // A popup without that view also gives "".
        return view == null ? "" : view.getText().toString();
    }
}
