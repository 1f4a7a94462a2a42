/*
 * Drives the village office's contract and order screens under Robolectric. Each next screen is
 * reached by reading the Intent that the last tap started and starting it by hand through
 * AccountRun. One path picks a template for a land for sale and checks the figures the contract
 * form derives. The other passes a villager's released land with direct HTTP calls, enters its
 * order with photos and checks the order's totals. Every money figure follows from the land's
 * price per 亩 per year, its area, its years and a 2 % commission.
 */
package com.zalnovan.mlxc.ui.activity.official;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.app.BaseApp;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.ContractModelBean;
import com.zalnovan.mlxc.bean.OfficicalAuditLandListBean;
import com.zalnovan.mlxc.ui.activity.official.activity.ChooseContractActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.ContractInfoConfirmActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.CreateOrderActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.OrderDetailActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.Official_Land_Detail_Act;
import com.zalnovan.mlxc.ui.activity.official.activity.PreviewContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.pick;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * For a land of the village the office picks a contract template by the land's class, sees it and
 * goes on to fill in the contract; or it enters the order of a land sold off the platform, with its photos.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractChoiceTest {

    /**
     * Casts row i of the adapter to a template bean; it throws if the list has fewer rows, so
     * callers wait for the size first.
     */
    private static String name(BaseQuickAdapter<?, ?> a, int i) {
        return ((ContractModelBean.DataBean) a.getData().get(i)).getContract_temp_name();
    }

    @Test
    public void theOfficePicksATemplateForArableLand() throws Exception {
        OfficialRun.signInOfficial();
        // The office flag is set after sign-in and before the first screen starts, as in each test
        // here.
        BaseApp.getInstance().getPreferencesConfig().setBool("isOfficial", true);
        // the office's 签约 on the village's land for sale: the official's e-sign check passes
        Official_Land_Detail_Act detail = start(Official_Land_Detail_Act.class, new Intent().putExtra("id", "L9001").putExtra("landCode", "L9001"));
        View forSale = detail.findViewById(R.id.state_tosell_ll);
        // The sale section shows only once the land's details have loaded, and the verify button
        // belongs to it.
        waitFor("the land for sale", () -> forSale.getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.landstate_verfy_tv));
        Intent toChoose = next(detail);
        // Land L9001 is arable, so the chooser is asked for plowland templates.
        assertEquals("plowland", toChoose.getStringExtra("contract_use_type"));
        ChooseContractActivity choose = start(ChooseContractActivity.class, toChoose);
        RecyclerView rv = choose.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> templates = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // the associated templates for arable land only (the woodland one is the village's)
        waitFor("the templates", () -> templates.getData().size() == 1);
        assertEquals("耕地租赁合同", name(templates, 0));
        // Tapping baseinfo_tv swaps the list to the default templates; there is still one row, but
        // with a different name.
        click(choose.findViewById(R.id.baseinfo_tv));
        waitFor("the default templates", () -> templates.getData().size() == 1 && "土地流转合同".equals(name(templates, 0)));

        // RecyclerView creates view holders only during layout, which has not run here; measuring
        // and laying it out at 1080 by 2000 gives row 0 a holder to click, where
        // findViewHolderForAdapterPosition would otherwise return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = next(choose);
        assertEquals(PreviewContractActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets a page address that carries the template id CT01.
        assertEquals("https://pages.app-host.example/esign/view.html?contract_temp_id=CT01", preview.getStringExtra("url"));

        PreviewContractActivity seen = start(PreviewContractActivity.class, preview);
        // Using the previewed template opens the form, and the land code and template id carry
        // over.
        click(seen.findViewById(R.id.tv_use));
        Intent form = next(seen);
        assertEquals(ContractInfoConfirmActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("L9001", form.getStringExtra("landCode"));
        assertEquals("CT01", form.getStringExtra("contract_temp_id"));

        // the land's 800 元/亩/年 for 10 years, 25 of its 30 亩 and a deposit of 12000: the 2 % follow the area
        ContractInfoConfirmActivity terms = start(ContractInfoConfirmActivity.class, form);
        // Before any input the commission is worked out on the whole land: 800 × 30 亩 × 10 years =
        // 240000, and 2 % of that is 4800.00.
        waitFor("the land's terms", () -> "4800.00".equals(text(terms, R.id.tv_yongjin)));
        type(terms, R.id.et_area, "25");
        type(terms, R.id.et_aheadPay, "12000");
        // 25 亩 gives 800 × 25 × 10 = 200000, and taking off the 12000 deposit leaves 188000.00.
        assertEquals("188000.00", text(terms, R.id.tv_leftPay));
        // 2 % of 200000 is 4000.00, so the commission falls with the area.
        assertEquals("4000.00", text(terms, R.id.tv_yongjin));
        // The total is the rent plus the commission: 200000 + 4000 = 204000.00.
        assertEquals("204000.00", text(terms, R.id.tv_amount));
    }

    /** A villager's land of 东村 that the office passed (as the audit does): its land code. */
    static String landForSale() throws Exception {
        // released() publishes the land as a villager and then signs the official in, so the token
        // read next belongs to the official.
        String title = LandAuditTest.released();
        String token = BaseApp.getInstance().getLoginUser().getToken_id();
        String op = "https://api.land-platform.example/mlxc_land_app/LandTransferOperate/";
        OkHttpClient http = new OkHttpClient();
        // The title is sent as the landCode query to find the waiting land, and the first row
        // gives the real land code.
        String waiting = http.newCall(new Request.Builder().url(op + "getLandListCheck?villageCode=370112001001&m_token_id="
                + token + "&landCode=" + title).build()).execute().body().string();
        // An empty list throws here, which fails the test at once.
        String code = new Gson().fromJson(waiting, OfficicalAuditLandListBean.class).getData().get(0).getLandCode();
        // Moves the land from state 1 to state 3 with phone state 1, as the audit's pass does; the
        // response is closed unread.
        http.newCall(new Request.Builder().url(op + "passLand").post(new FormBody.Builder().add("m_token_id", token)
                .add("landCode", code).add("oldLandState", "1").add("landState", "3").add("phoneState", "1").build()).build()).execute().close();
        return code;
    }


    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theOfficeEntersTheOrderOfASoldLand() throws Exception {
        // landForSale leaves the official signed in with a land in state 3 for sale.
        String land = landForSale();
        BaseApp.getInstance().getPreferencesConfig().setBool("isOfficial", true);
        // as the village's land list hands on
        Official_Land_Detail_Act detail = start(Official_Land_Detail_Act.class, new Intent().putExtra("id", land).putExtra("landCode", land));
        View forSale = detail.findViewById(R.id.state_tosell_ll);
        waitFor("the land for sale", () -> forSale.getVisibility() == View.VISIBLE);
        // Generating an order starts CreateOrderActivity; the Intent is kept so the result can be
        // sent back later.
        click(detail.findViewById(R.id.landstate_generate_order_tv));
        Intent toOrder = next(detail);
        CreateOrderActivity order = start(CreateOrderActivity.class, toOrder);
        // the land's terms: 900 元/亩/年 for 8 亩 and 5 years, the platform's 2 %
        waitFor("the land's terms", () -> "720.00".equals(text(order, R.id.tv_yongjin)));
        // The whole 8 亩 gives 900 × 8 × 5 = 36000 of rent, and 2 % of it is the 720.00 waited on;
        // this 1000 deposit leaves 35000 to pay.
        type(order, R.id.et_aheadPay, "1000");
        RecyclerView contract = order.findViewById(R.id.rv_contractPic);
        // Laid out so the first contract picture slot has a view holder whose image can be picked.
        contract.measure(0, 0);
        contract.layout(0, 0, 1080, 600);
        pick(contract.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img));
        // tv_next1 moves from the land's terms to the parties' step.
        click(order.findViewById(R.id.tv_next1));
        type(order, R.id.et_seller_name, "周九");
        type(order, R.id.et_seller_phone, "13800000005");
        type(order, R.id.et_seller_idcard, "370112197505051230");
        type(order, R.id.et_buyer_name, "张三");
        type(order, R.id.et_buyer_phone, "13800000001");
        type(order, R.id.et_buyer_idcard, "370112198808082346");
        // Both sides of the seller's and the buyer's ID cards are filled, four pictures in all.
        for (int side : new int[]{R.id.iv_seller_id_0, R.id.iv_seller_id_1, R.id.iv_buyer_id_0, R.id.iv_buyer_id_1}) {
            pick(order.findViewById(side));
        }
        click(order.findViewById(R.id.tv_complete));
        // The order screen finishes itself once the order is saved.
        waitFor("the order", order::isFinishing);

        // Robolectric does not deliver the result, so it is handed back by hand and the detail
        // screen shows the land's new state.
        shadowOf(detail).receiveResult(toOrder, shadowOf(order).getResultCode(), null);
        // sold, with the office's order and no e-signed contract
        View contracts = detail.findViewById(R.id.tv_view_contract);
        waitFor("the land's order", () -> contracts.getVisibility() == View.GONE);
        click(detail.findViewById(R.id.landstate_order_tv));
        OrderDetailActivity seen = start(OrderDetailActivity.class, next(detail));
        waitFor("the order's details", () -> "张三".equals(text(seen, R.id.tv_buyer_name)));
        // 36000 of rent less the 1000 deposit.
        assertEquals("35000.00元", text(seen, R.id.tv_deal_leftPay));
        assertEquals("36720.00元", text(seen, R.id.tv_deal_total_money)); // with the deposit and the 720.00
        // The one contract photo comes back with the order, and so do the seller's two ID sides.
        assertEquals(1, ((RecyclerView) seen.findViewById(R.id.rv_contractPic)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) seen.findViewById(R.id.rv_sellerPic)).getAdapter().getItemCount());
    }

    /** The office enters 4 of the land's 8 亩: the platform's 2 % follow the area. */
    @Test
    public void theCommissionOfAnOrderFollowsTheArea() throws Exception {
        String land = landForSale();
        BaseApp.getInstance().getPreferencesConfig().setBool("isOfficial", true);
        // Started directly with the extras the detail screen would give, so the land screens are
        // skipped.
        CreateOrderActivity order = start(CreateOrderActivity.class, new Intent().putExtra("id", land).putExtra("landCode", land));
        waitFor("the land's terms", () -> "720.00".equals(text(order, R.id.tv_yongjin)));
        // Only the area changes here; the price and years stay 900 and 5.
        type(order, R.id.et_area, "4");
        assertEquals("360.00", text(order, R.id.tv_yongjin)); // 900 x 4 x 5 x 2 %
    }
}
