/*
 * Drives the web console's QR-code login end to end against the backend. The test fetches a fresh
 * code's uuid, hands it to the scanner as if the camera had read it, and follows the started
 * intent to the confirm screen. Scanning the same uuid again, or a code the backend never issued,
 * must give the matching refusal toast, and a refused scan must not close the scanner.
 */
package com.zalnovan.mlxc.ui.activity.zxinglogin;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.personal.AccountRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The member scans the web console's login QR code and confirms; the same code scanned again,
 * or a code the console never showed, is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WebQrLoginTest {

    @Test
    public void scansAndConfirmsTheConsoleLogin() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        // Requests a new code the way the console page would: a bare OkHttp POST outside the app's
        // own client, with an empty form body.
        String reply = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://api.village-service.example/standin/webQrCode").post(new FormBody.Builder().build()).build())
                .execute().body().string();
        // The uuid sits in the first element of the reply's data array.
        String uuid = JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("data").get(0)
                .getAsJsonObject().get("uuid").getAsString();

        ZxingScanigActivity scan = start(ZxingScanigActivity.class, new Intent());
        // Feeds the decoded text straight into the scanner's callback, so no camera is needed; the
        // first argument is passed as null.
        scan.analyzeCallback.onAnalyzeSuccess(null, uuid);
        // next(scan) yields the intent the scanner started, which must lead to the confirm screen
        // and carry the uuid under "UUID".
        Intent toConfirm = next(scan);
        assertEquals(ZxingSuccessActivity.class.getName(), toConfirm.getComponent().getClassName());
        assertEquals(uuid, toConfirm.getStringExtra("UUID"));
        ZxingSuccessActivity confirm = start(ZxingSuccessActivity.class, toConfirm);
        click(confirm.findViewById(R.id.confirm_tv));
        waitForToast("扫码成功");
        waitFor("the confirm screen to close", confirm::isFinishing);

        // Each retry opens a fresh scanner. The uuid was already confirmed above, so it is no
        // longer waiting and is refused with 设备未登录.
        start(ZxingScanigActivity.class, new Intent()).analyzeCallback.onAnalyzeSuccess(null, uuid);
        waitForToast("设备未登录");
        start(ZxingScanigActivity.class, new Intent()).analyzeCallback.onAnalyzeSuccess(null, "not-a-console-code");
        waitForToast("请扫正确的二维码");
    }

    @Test
    public void aRefusedCodeLeavesTheScannerOpen() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        ZxingScanigActivity scan = start(ZxingScanigActivity.class, new Intent());
        scan.analyzeCallback.onAnalyzeSuccess(null, "not-a-console-code");
        waitForToast("请扫正确的二维码");
        // After a refused code the scanner stays open, so the member can scan again.
        assertFalse(scan.isFinishing());
    }
}
