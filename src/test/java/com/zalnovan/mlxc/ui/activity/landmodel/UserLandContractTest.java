/*
 * Signs in the seed owner, opens the member's contract list, and checks its single row shows the
 * land title and the member's role 供方. Tapping that row must start
 * User_LandContractDetail_Activity with the contract document's address in its url extra.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.personal.User_LandContractDetail_Activity;
import com.zalnovan.mlxc.ui.activity.personal.User_LandContract_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.Robolectric;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;

/**
 * "my land contracts" (opened from the personal page) lists the member's contracts by state,
 * and a contract opens its document.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLandContractTest {

    @Test
    public void contractsOfTheMemberOpenTheirDocument() throws Exception {
        LandRun.signInOwner();
        User_LandContract_Activity act = Robolectric.buildActivity(User_LandContract_Activity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the member's contracts", () -> {
            // The list is looked up on each check and may still be null, so both a missing view
            // and an empty one keep the wait going.
            list[0] = act.findViewById(R.id.rv);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        View row = list[0].getChildAt(0);
        assertEquals("东村南坡水田30亩出租",
                ((TextView) row.findViewById(R.id.tv_land_title)).getText().toString());
        assertEquals("供方", ((TextView) row.findViewById(R.id.tv_sign_name)).getText().toString());
        // The item count confirms the owner has exactly one contract, not just that the first row
        // matches.
        assertEquals(1, list[0].getAdapter().getItemCount());

        row.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(User_LandContractDetail_Activity.class.getName(), next.getComponent().getClassName());
        // The row passes the document address in the url extra.
        assertEquals("https://www.villageapp.example/contract/HT2024001.pdf", next.getStringExtra("url"));
    }
}
