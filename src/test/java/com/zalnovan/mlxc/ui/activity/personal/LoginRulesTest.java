/*
 * Drives the login and registration screens under Robolectric through the AccountRun helpers,
 * which start each activity, type into its fields, tap views and wait for toasts or conditions.
 * One test first signs up an account on a fresh phone, so a real account exists when a wrong
 * password is tried. The other registers a fresh phone with a verification code that was never
 * sent. Both end by checking that the screen is still open after the refused attempt.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.widget.CheckBox;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.mlxc.ui.activity.login.loginv2.RegisterAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that registering and logging in rest on: a wrong password is refused and the login
 * button comes back; registering needs the agreement and a code the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void wrongPasswordIsRefusedAndTheButtonComesBack() throws Exception {
        String phone = AccountRun.newPhone();
        // The account has to exist so that the refusal comes from the password, not from an
        // unknown phone.
        AccountRun.signIn(phone, "pass1234");
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.login));
        type(login, R.id.phoneEdit, phone);
        type(login, R.id.pawEdit, "12345");
        // With a five-character password the button is still disabled; this is checked before the
        // longer wrong password is typed.
        assertFalse(login.findViewById(R.id.mLoginButton).isEnabled());
        type(login, R.id.pawEdit, "wrong-pass");
        click(login.findViewById(R.id.mLoginButton));
        waitForToast("账号或密码错误");
        // The button comes back only after the refused reply arrives, so this waits instead of
        // asserting at once.
        waitFor("the button to come back", () -> login.findViewById(R.id.mLoginButton).isEnabled());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerNeedsTheAgreementAndTheSentCode() throws Exception {
        String phone = AccountRun.newPhone();
        RegisterAcitivity register = start(RegisterAcitivity.class,
                new Intent().putExtra("forgetPaw", 1).putExtra("isFresh", true));
        type(register, R.id.phone, phone);
        // No code was requested for this phone, so the server can only refuse "000000".
        type(register, R.id.verificationEdit, "000000");
        type(register, R.id.pawEdit, "pass1234");
        // Every field is filled, yet the button stays disabled until the agreement box is checked,
        // as the next assertion shows.
        assertFalse(register.findViewById(R.id.registerBut).isEnabled());
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        assertTrue(register.findViewById(R.id.registerBut).isEnabled());
        click(register.findViewById(R.id.registerBut));
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
    }
}
