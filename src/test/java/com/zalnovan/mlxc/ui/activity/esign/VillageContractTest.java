/*
 * Walks the village side of a contract. The e-sign explanation leads to the template list, and a
 * template preview sends the user to pay. Alipay's PayTask fails until its static test result
 * status is set, then opens the download, which hands on to the contract form for the land's kind.
 * The first test sets the land's kind in BaseInfo's static fields; the second takes it from a
 * workshop's details and ends on the industrial form. The payment status is cleared after each
 * test.
 */
package com.zalnovan.mlxc.ui.activity.esign;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.utilslibrary.app.BaseApp;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.ui.activity.coopera.ParkRun;
import com.zalnovan.mlxc.ui.activity.esign.village.DownLoadContractActivity;
import com.zalnovan.mlxc.ui.activity.esign.village.EsignExplainActivity;
import com.zalnovan.mlxc.ui.activity.esign.village.PayDownloadContractActivity;
import com.zalnovan.mlxc.ui.activity.esign.village.PreviewContract_VillageActivity;
import com.zalnovan.mlxc.ui.activity.landmodel.LandDetails;
import com.zalnovan.mlxc.ui.activity.official.activity.ChooseContractActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;

/**
 * A village's contract: the e-sign explanation leads to the templates; a template's preview
 * is paid for before its file is downloaded (billing answers unpaid), and the downloaded template
 * is used for the land's kind (farmland here).
 */
@RunWith(RobolectricTestRunner.class)
public class VillageContractTest {

    /**
     * Puts PayTask's static test result back to null, so payment fails again in the next test
     * until that test sets it.
     */
    @After
    public void unpaid() {
        PayTask.setTestResultStatus(null);
    }

    @Test
    public void previewPayAndUseATemplate() throws Exception {
        ParkRun.signIn("13800000002", "seed123456");
        // The land's kind is set in these static fields; with farmland and paddy_field, the
        // downloaded template leads to the farmland form checked below.
        BaseInfo.landBigType = "plowland";
        BaseInfo.landSmallType = "paddy_field";
        BaseInfo.landFloatType = "2";
        EsignExplainActivity explain = start(EsignExplainActivity.class, new Intent().putExtra("landCode", "L9001"));
        click(explain.findViewById(R.id.tv_next1));
        // The explanation's next button queues the template list and carries the land's code to
        // it.
        Intent toChoose = next(explain);
        assertEquals(ChooseContractActivity.class.getName(), toChoose.getComponent().getClassName());
        assertEquals("L9001", toChoose.getStringExtra("landCode"));

        // The preview is started with the extras the template list would give it.
        PreviewContract_VillageActivity preview = start(PreviewContract_VillageActivity.class, new Intent()
                .putExtra("url", "https://pages.app-host.example/esign/view.html?contract_temp_id=CT01").putExtra("landCode", "L9001")
                .putExtra("contract_temp_id", "CT01").putExtra("contract_temp_name", "土地流转合同")
                .putExtra("contract_temp_url", "https://pages.app-host.example/esign/template.pdf"));
        click(preview.findViewById(R.id.lly_download));
        PayDownloadContractActivity pay = start(PayDownloadContractActivity.class, next(preview));
        click(pay.findViewById(R.id.iv_select_alipay));
        click(pay.findViewById(R.id.tv_next));
        // No test result status is set yet, so the first payment fails.
        waitForToast("支付失败");

        // With the status set to "9000", the same tap reports success and queues the download
        // screen.
        PayTask.setTestResultStatus("9000");
        click(pay.findViewById(R.id.tv_next));
        waitForToast("支付成功");
        DownLoadContractActivity download = start(DownLoadContractActivity.class, next(pay));
        // The download screen starts fetching the template as soon as it opens.
        waitForToast("开始下载合同模板");
        click(download.findViewById(R.id.tv_left));
        Intent toForm = next(download);
        assertEquals(ContractInfoConfirm_SoilLandActivity.class.getName(), toForm.getComponent().getClassName());
        // Using the template opens the farmland form with the chosen template's id.
        assertEquals("CT01", toForm.getStringExtra("contract_temp_id"));
    }

    /** A workshop for rent: its details hand its class on to the signing, whose template opens the industrial form. */
    @Test
    public void aWorkshopsTemplateOpensTheIndustrialForm() throws Exception {
        ParkRun.signIn("13800000002", "seed123456");
        // what the address picker keeps of the user's position (LandDetails reads it)
        BaseApp.getInstance().getPreferencesConfig().setString("latitude", "36.65");
        BaseApp.getInstance().getPreferencesConfig().setString("longitude", "117.12");
        LandDetails details = start(LandDetails.class, new Intent().putExtra("landCode", "L9004"));
        TextView price = details.findViewById(R.id.price_tv);
        // An empty price label means the land has not loaded yet.
        waitFor("the land", () -> price.getText().length() > 0);
        click(details.findViewById(R.id.lly_next1));
        Intent toExplain = next(details);
        assertEquals(EsignExplainActivity.class.getName(), toExplain.getComponent().getClassName());
        // The workshop's class reaches the explanation screen as "contract_use_type".
        assertEquals("industrial_storage", toExplain.getStringExtra("contract_use_type"));

        // as the template list hands the chosen template on
        PreviewContract_VillageActivity preview = start(PreviewContract_VillageActivity.class, new Intent()
                .putExtra("url", "https://pages.app-host.example/esign/view.html?contract_temp_id=CT01").putExtra("landCode", "L9004")
                .putExtra("contract_temp_id", "CT01").putExtra("contract_temp_name", "土地流转合同"));
        click(preview.findViewById(R.id.tv_use));
        // Using the template on this land opens the industrial form rather than the farmland one.
        assertEquals(ContractInfoConfirm_IndustryLandActivity.class.getName(), next(preview).getComponent().getClassName());
    }
}
