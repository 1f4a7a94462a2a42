/*
 * Opens the order screen for land L9102 as two different users. A party to its signed contract
 * sees the totals, the seller and the attachment row, while a newly signed-in member gets the
 * no-order toast.
 */
package com.zalnovan.mlxc.ui.activity.esign;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.coopera.ParkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;

/**
 * The order a signed e-contract made is shown to its parties (opened from the land's details
 * with its landCode), with the signed contract's attachment; anyone else is told there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class EsignContractTest {

    @Test
    public void partyOfTheContractSeesItsOrder() throws Exception {
        // This account is a party to the contract of L9102.
        ParkRun.signIn("13800000001", "seed123456");
        EsignOrderDetailActivity order = start(EsignOrderDetailActivity.class, new Intent().putExtra("landCode", "L9102"));
        TextView total = order.findViewById(R.id.tv_deal_total_money);
        // Waiting on the total means the order has loaded before the other fields are read.
        waitFor("the order", () -> total.getText().toString().equals("153000.00元"));
        assertEquals("李四", ((TextView) order.findViewById(R.id.tv_seller_name)).getText().toString());
        assertEquals("10000.00元", ((TextView) order.findViewById(R.id.tv_deal_aheadPay)).getText().toString());
        assertEquals(View.VISIBLE, order.findViewById(R.id.lly_fujian).getVisibility());
    }

    @Test
    public void someoneElseHasNoOrder() throws Exception {
        // A fresh account is no party to the contract, so the screen reports that there is no
        // order.
        ParkRun.signInNew();
        start(EsignOrderDetailActivity.class, new Intent().putExtra("landCode", "L9102"));
        waitForToast("暂无订单信息");
    }
}
