/*
 * Drives the farmland contract form of land L9001 through its three pages and into signing. The
 * shared form helper signs in, sets the signing parties in BaseInfo's static fields, fills pages
 * one and two and submits the seller. The seller's phone then decides whether page three opens, a
 * verification dialog appears or the under-review toast is shown. Later screens are reached by
 * taking the queued Intents with next and opening them with start.
 */
package com.zalnovan.mlxc.ui.activity.esign;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.ui.activity.coopera.ParkRun;
import com.zalnovan.mlxc.ui.activity.official.activity.PersionalFaceIDActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.SignContractActivity;
import com.zalnovan.mlxc.ui.activity.official.activity.ToSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The contract form of a land (opened from the template preview with the land and the
 * template) starts from the land's terms; both parties are verified, the contract is generated
 * and sealed by the platform, and the signing is started on the e-sign page.
 */
@RunWith(RobolectricTestRunner.class)
public class EsignSignTest {

    /**
     * Only the seller phone differs between the tests; it is sent with the seller's ID on page
     * two, and the caller checks what follows.
     */
    private static ContractInfoConfirm_SoilLandActivity form(String seller) throws Exception {
        ParkRun.signIn("13800000002", "seed123456");
        // what the template list (ChooseContractActivity) left for the signing
        BaseInfo.sign_keys_sort = "provider,needer,village,platform";
        BaseInfo.sign_keys_name = "供方,需方,村委会,平台";
        ContractInfoConfirm_SoilLandActivity form = start(ContractInfoConfirm_SoilLandActivity.class, new Intent()
                .putExtra("landCode", "L9001").putExtra("contract_temp_id", "CT01").putExtra("contract_temp_name", "土地流转合同"));
        TextView leftPay = form.findViewById(R.id.tv_leftPay);
        // Waiting on the remaining pay means the land's terms have loaded, at 240000.00 before any
        // advance.
        waitFor("the land's terms", () -> leftPay.getText().toString().equals("240000.00"));
        type(form, R.id.et_float_use, "种植水稻");
        type(form, R.id.et_location_detail, "东村南坡");
        type(form, R.id.et_location_e, "村道");
        type(form, R.id.et_location_w, "河渠");
        type(form, R.id.et_location_s, "林地");
        type(form, R.id.et_location_n, "水塘");
        type(form, R.id.et_aheadPay, "10000");
        ((TextView) form.findViewById(R.id.tv_leftPay_deadline)).setText("2030-01-01");
        type(form, R.id.et_seller_address, "济南市历城区东村");
        type(form, R.id.et_buyer_address, "济南市历城区西村");
        click(form.findViewById(R.id.tv_next1));
        type(form, R.id.et_seller_phone, seller);
        type(form, R.id.et_seller_idcard, "37011219800101123X");
        click(form.findViewById(R.id.tv_next2));
        return form;
    }

    @Test
    public void fillTheFormAndStartSigning() throws Exception {
        ContractInfoConfirm_SoilLandActivity form = form("13800000002");
        // Page one's advance of 10000 comes off the terms: 240000.00 less 10000 leaves 230000.00.
        assertEquals("230000.00", ((TextView) form.findViewById(R.id.tv_leftPay)).getText().toString());
        assertEquals("4800.00", ((TextView) form.findViewById(R.id.tv_yongjin)).getText().toString());
        // A verified seller moves the form on to page three, where the buyer is filled in.
        waitFor("page three", () -> form.findViewById(R.id.lly3).getVisibility() == View.VISIBLE);
        type(form, R.id.et_buyer_name, "张三");
        type(form, R.id.et_buyer_phone, "13800000001");
        type(form, R.id.et_buyer_idcard, "370112198502022340");
        click(form.findViewById(R.id.tv_next3));
        Intent toSign = next(form);
        // The platform generates and seals the contract before signing, and the Intent's url ends
        // in "&sealed=1".
        assertTrue(toSign.getStringExtra("url").endsWith("&sealed=1"));

        ToSignActivity sign = start(ToSignActivity.class, toSign);
        click(sign.findViewById(R.id.tv_next));
        Intent signPage = next(sign);
        // The signing screen is reached with the land's code under "land_code".
        assertEquals(SignContractActivity.class.getName(), signPage.getComponent().getClassName());
        assertEquals("L9001", signPage.getStringExtra("land_code"));
        start(SignContractActivity.class, signPage);
    }

    /** A party not verified yet is offered the verification page; one under review is told to wait. */
    @Test
    public void unverifiedPartyIsSentToVerification() throws Exception {
        ContractInfoConfirm_SoilLandActivity form = form("13900000000");
        View[] dialog = new View[1];
        // A one-slot array keeps the dialog the lambda finds; this seller's phone is not verified
        // yet.
        waitFor("the verification dialog", () -> (dialog[0] = ParkRun.windowWith(form, R.id.btn_confirm)) != null);
        dialog[0].findViewById(R.id.btn_confirm).performClick();
        Intent toVerify = next(form);
        assertEquals(PersionalFaceIDActivity.class.getName(), toVerify.getComponent().getClassName());
        // The verification page gets a url that carries the seller's phone.
        assertTrue(toVerify.getStringExtra("es_url").endsWith("?phone=13900000000"));

        // A seller phone whose verification is under review stops page two with the wait toast.
        type(form, R.id.et_seller_phone, "13800000009");
        click(form.findViewById(R.id.tv_next2));
        waitForToast("您的实名认证信息正在审核中，请稍后再试");
    }

    /**
     * Writes text into the EditText with the given id on the activity.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
