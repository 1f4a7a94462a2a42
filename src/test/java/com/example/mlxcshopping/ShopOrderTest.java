/*
 * Walks a purchase through the details, order, address, pay and order-details screens, and checks
 * how payment answers are routed, under Robolectric. Each next screen is reached by
 * ShopRun.follow, which opens the intent the previous screen started and asserts its class, so
 * clicks and follows must come in the app's own order. Amounts are checked as text at each step
 * against the goods' price, batch and freight.
 */
package com.example.mlxcshopping;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.greencollege.ui.activity.CollegeGenerateOrderActivity;
import com.example.mlxcshopping.Bean.GoodsDataBean;
import com.example.mlxcshopping.ui.asset.ShopOrderDetailsAct;
import com.example.mlxcshopping.ui.resource.activity.Goods_Details_Activity;
import com.example.mlxcshopping.ui.resource.activity.Goods_Pay_Activity;
import com.example.mlxcshopping.ui.resource.activity.Receiving_Address_Activity;
import com.example.mlxcshopping.ui.resource.activity.Submit_Order_Activity;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalnovan.mlxc.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member buys goods: the order takes the default address and the counted amount, the pay
 * screen shows it, the payment stand-in answers unpaid, and the given-up payment leaves the order
 * waiting for payment.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    @After
    public void closeScreens() {
        ShopRun.closeAll();
    }

    @Test
    public void ordersAndStaysUnpaid() throws Exception {
        // Kept because addAddress needs this member's token and id.
        UserBean.DataBean buyer = ShopRun.signInNew();
        Goods_Details_Activity details = ShopRun.open(Goods_Details_Activity.class, new Intent().putExtra("goods_code", "G5001"));
        TextView title = details.findViewById(R.id.shop_title2);
        ShopRun.waitFor("the goods", () -> title.getText().length() > 0);
        ShopRun.click(details.findViewById(R.id.purchase));
        Submit_Order_Activity order = ShopRun.follow(details, Submit_Order_Activity.class);
        TextView amount = order.findViewById(R.id.pay_amount);
        assertEquals("¥ 57.00", amount.getText().toString());   // 10 jin at 4.50 and 12.00 freight

        // no delivery address yet: the order is refused
        ShopRun.waitFor("the missing address", () -> "请完善您的收货地址".equals(String.valueOf(((TextView) order.findViewById(R.id.location)).getHint())));
        // Submitting without an address only toasts; the order screen stays open for the address
        // added below.
        ShopRun.click(order.findViewById(R.id.submit));
        assertEquals("请完善您的收货地址", ShadowToast.getTextOfLatestToast());

        ShopRun.addAddress(buyer);
        ShopRun.click(order.findViewById(R.id.address));
        Receiving_Address_Activity addresses = ShopRun.follow(order, Receiving_Address_Activity.class);
        RecyclerView list = addresses.findViewById(R.id.mRec);
        // Both the item count and a laid-out first row are needed before that row can be clicked.
        ShopRun.waitFor("the addresses", () -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        // Picking the row finishes the address screen; back() then hands its result to the order
        // screen, since follow recorded it as started for a result.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShopRun.back();
        // The shown address joins the province, city, area, street and village names with the
        // detailed address that addAddress saved.
        assertEquals("山东省济南市历城区港沟街道东村港沟路18号", ((TextView) order.findViewById(R.id.location)).getText().toString());
        ShopRun.click(order.findViewById(R.id.btnIncrease));
        // One more jin: 11 × 4.50 = 49.50, plus 12.00 freight, gives 61.50.
        assertEquals("¥ 61.50", amount.getText().toString());
        ShopRun.click(order.findViewById(R.id.submit));
        // Submitting finishes the order screen and starts the pay screen.
        ShopRun.waitFor("the order", order::isFinishing);

        Goods_Pay_Activity pay = ShopRun.follow(order, Goods_Pay_Activity.class);
        TextView toPay = pay.findViewById(R.id.pay_amount);
        ShopRun.waitFor("the order to pay", () -> "¥ 61.50".equals(toPay.getText().toString()));
        // A payment method is chosen before pay_submit is tapped.
        ShopRun.click(pay.findViewById(R.id.zfb_pay));
        ShopRun.click(pay.findViewById(R.id.pay_submit));
        ShopRun.waitFor("the payment's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Backing out of payment shows a popup; its left button leads to the order's details.
        pay.onBackPressed();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.leftText).performClick();
        ShopOrderDetailsAct state = ShopRun.follow(pay, ShopOrderDetailsAct.class);
        TextView orderState = state.findViewById(R.id.order_state);
        ShopRun.waitFor("the order's state", () -> orderState.getText().length() > 0);
        assertEquals("待付款", orderState.getText().toString());
        // The order keeps the 61.50 counted for 11 jin.
        assertEquals("¥ 61.50", ((TextView) state.findViewById(R.id.total_price)).getText().toString());
    }

    @Test
    public void aWeChatPaymentAfterACancelledCoursePaymentOpensTheShopOrder() throws Exception {
        ShopRun.signInNew();
        Constant.WX_CAllBACK_ID = 3;   // as the course order screen sets it before WeChat opens
        PayResp cancelled = new PayResp();
        // -2 is the WeChat SDK's code for a payment the user cancelled.
        cancelled.errCode = -2;
        WXPayEntryActivity first = ShopRun.open(WXPayEntryActivity.class, new Intent());
        first.onResp(cancelled);
        // With callback id 3 the response routes back to the course order screen.
        assertEquals(CollegeGenerateOrderActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        PayResp paid = new PayResp();
        paid.errCode = 0;
        // A new entry screen that the test gives no id: a success must now open the shop's order
        // details, so the first response must have cleared the course routing.
        WXPayEntryActivity second = ShopRun.open(WXPayEntryActivity.class, new Intent());
        second.onResp(paid);
        assertEquals(ShopOrderDetailsAct.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chargesTheStockLeftUnderTheMinimumBatch() throws Exception {
        ShopRun.signInNew();
        // 3 jin left of goods sold from 10 jin up: the amount box shows the 3 that can be bought
        GoodsDataBean.DataBean.MlxcZczyGoodsBean goods = new Gson().fromJson("{\"goods_code\":\"G5001\",\"title\":\"五常新米 稻花香\","
                + "\"price\":\"4.50\",\"price_unit\":\"元/斤\",\"min_amount\":\"10\",\"max_amount\":\"3\",\"trans_type\":\"2\","
                + "\"trans_price\":\"12.00\",\"is_new\":\"\"}", GoodsDataBean.DataBean.MlxcZczyGoodsBean.class);
        // Opens the order screen directly with the goods, skipping the details screen.
        Submit_Order_Activity order = ShopRun.open(Submit_Order_Activity.class, new Intent().putExtra("goods", goods));
        assertEquals("3", ((TextView) order.findViewById(R.id.etAmount)).getText().toString());
        // 3 × 4.50 = 13.50, plus 12.00 freight, gives 25.50, so the smaller stock is charged, not
        // the minimum batch.
        assertEquals("¥ 25.50", ((TextView) order.findViewById(R.id.pay_amount)).getText().toString());
    }
}
