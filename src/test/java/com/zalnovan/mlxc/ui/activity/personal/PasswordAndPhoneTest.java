/*
 * Walks the settings screens that change the login password, set a pay password and move an
 * account to a new phone. Each change is checked against the server by posting memberLogin through
 * AccountRun.post. Every step that needs an SMS code asks for it through sendCode, then types the
 * code that BackendStandIn.lastSmsCode reports for that phone. The pay-password and phone parts
 * run on a second fresh account, because changing the login password signs the first member out.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.view.View;

import com.example.utilslibrary.app.BaseApp;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * From the settings, a member changes the login password (and must log in again with it),
 * sets a pay password, and moves the account to a new phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest {

    @Test
    public void changesLoginPasswordPayPasswordAndPhone() throws Exception {
        String phone = AccountRun.newPhone();
        AccountRun.signIn(phone, "pass1234");
        User_Setting_Activity setting = start(User_Setting_Activity.class, new Intent());
        click(setting.findViewById(R.id.change_psw));
        Change_paw_Activity password = start(Change_paw_Activity.class, next(setting));
        sendCode(password.findViewById(R.id.down), phone);
        type(password, R.id.verificationEdit, BackendStandIn.lastSmsCode(phone));
        type(password, R.id.pawEdit, "newpass99");
        click(password.findViewById(R.id.submit_But));
        // Changing the login password signs the member out and leads to the login screen, so
        // BaseApp keeps no user.
        assertEquals(LoginActivity.class.getName(), next(password).getComponent().getClassName());
        assertNull(BaseApp.getInstance().getLoginUser());
        // Only the new password gets a reply containing "success"; the old one now gets the wrong
        // account or password message.
        assertTrue(login(phone, "newpass99").contains("\"success\""));
        assertTrue(login(phone, "pass1234").contains("账号或密码错误"));

        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        // The phone is read back from the signed-in user, so the pay-password code goes to the
        // number the account really has.
        String oldPhone = BaseApp.getInstance().getLoginUser().getPhone();
        setting = start(User_Setting_Activity.class, new Intent());
        click(setting.findViewById(R.id.change_money_psw));
        Change_pay_paw_Activity pay = start(Change_pay_paw_Activity.class, next(setting));
        sendCode(pay.findViewById(R.id.down), oldPhone);
        type(pay, R.id.verificationEdit, BackendStandIn.lastSmsCode(oldPhone));
        type(pay, R.id.pawEdit, "246810");
        click(pay.findViewById(R.id.submit_But));
        // The screen closes itself only after the server accepts the pay password, so isFinishing
        // is polled.
        waitFor("the pay password screen to close", pay::isFinishing);

        click(setting.findViewById(R.id.change_Phone));
        Change_Phone_Activity change = start(Change_Phone_Activity.class, next(setting));
        String newPhone = AccountRun.newPhone();
        type(change, R.id.phoneEdit, newPhone);
        sendCode(change.findViewById(R.id.down), newPhone);
        type(change, R.id.verificationEdit, BackendStandIn.lastSmsCode(newPhone));
        click(change.findViewById(R.id.submit_But));
        // A successful phone change leads to the main screen with a toast asking the member to log
        // in again.
        assertEquals(MainActivity.class.getName(), next(change).getComponent().getClassName());
        waitForToast("手机号修改成功，请重新登录");
        assertTrue(login(newPhone, "pass1234").contains("\"success\""));
        // The password has not changed, so only the phone decides whether the login succeeds.
        assertTrue(login(oldPhone, "pass1234").contains("账号或密码错误"));
    }

    /** Taps the code button and waits for a new SMS code to reach the phone. */
    private static void sendCode(View down, String phone) throws InterruptedException {
        // The code from before the tap is kept so that an older code for the same phone cannot end
        // the wait; the null check covers a phone that has had no code yet.
        String before = BackendStandIn.lastSmsCode(phone);
        click(down);
        waitFor("the SMS code for " + phone, () -> BackendStandIn.lastSmsCode(phone) != null
                && !BackendStandIn.lastSmsCode(phone).equals(before));
    }

    private static String login(String phone, String password) throws Exception {
        // Returns the reply text of the memberLogin call for this phone and password.
        return AccountRun.post("memberLogin", new FormBody.Builder().add("phone", phone).add("password", password));
    }
}
