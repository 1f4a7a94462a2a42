/*
 * Runs a member's whole account path through the screens. It registers from the me tab, which
 * leaves the member logged in, and then opens a settings screen that must replace a stale cached
 * WeChat mark with the reloaded one. It then logs out and logs in by password and by SMS code,
 * where the second login must yield a different token. The second test only checks that the
 * settings' version tap offers an update rather than the up-to-date toast.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.mlxc.ui.activity.login.loginv2.RegisterAcitivity;
import com.zalnovan.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.popup;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the "me" tab a new member reaches the login screen, registers (and is logged in), logs
 * out in the settings, then logs in again by password and by SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void registerLogOutAndLogInByPasswordAndByCode() throws Exception {
        String phone = AccountRun.newPhone();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_personal));
        ViewPager pager = main.findViewById(R.id.main_pager);
        // instantiateItem at position 5 gives the me tab's fragment, whose view shows the
        // logged-out label.
        View me = ((Fragment) pager.getAdapter().instantiateItem(pager, 5)).getView();
        assertEquals("登录/注册", ((TextView) me.findViewById(R.id.userName)).getText().toString());
        me.findViewById(R.id.header).performClick();
        LoginActivity login = start(LoginActivity.class, next(main));
        click(login.findViewById(R.id.register));
        Intent toRegister = next(login);
        // The login screen opens registration with forgetPaw set to 1.
        assertEquals(1, toRegister.getIntExtra("forgetPaw", 0));

        RegisterAcitivity register = start(RegisterAcitivity.class, toRegister);
        type(register, R.id.phone, phone);
        click(register.findViewById(R.id.down));
        // The backend sends the code on the down tap, and the wait ends once a code is recorded
        // for this phone.
        waitFor("the SMS code", () -> BackendStandIn.lastSmsCode(phone) != null);
        type(register, R.id.verificationEdit, BackendStandIn.lastSmsCode(phone));
        type(register, R.id.pawEdit, "pass1234");
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        // The button is enabled with all three fields filled and the box ticked.
        assertTrue(register.findViewById(R.id.registerBut).isEnabled());
        click(register.findViewById(R.id.registerBut));
        assertEquals(MainActivity.class.getName(), next(register).getComponent().getClassName());
        assertEquals(phone, BaseApp.getInstance().getLoginUser().getPhone());

        // the settings reload the member; a stale cached WeChat mark shows until that answer lands
        JsonObject cached = new Gson().toJsonTree(BaseApp.getInstance().getLoginUser()).getAsJsonObject();
        // The logged-in member is copied through JSON so that only union_id changes. setUser then
        // stores the stale copy.
        cached.addProperty("union_id", "stale");
        BaseApp.getInstance().setUser(new Gson().fromJson(cached, UserBean.DataBean.class));
        User_Setting_Activity setting = start(User_Setting_Activity.class, new Intent());
        TextView bind = setting.findViewById(R.id.bind_Text);
        // The label turns to unbound only after the reload answer replaces the stale mark.
        waitFor("the member's reload", () -> bind.getText().toString().equals("未绑定"));
        click(setting.findViewById(R.id.out_LoginButton));
        // The popup's left button confirms the logout.
        popup().findViewById(R.id.left).performClick();
        waitForToast("退出登录成功");
        assertEquals(MainActivity.class.getName(), next(setting).getComponent().getClassName());
        // Logging out clears the stored user.
        assertNull(BaseApp.getInstance().getLoginUser());

        login = start(LoginActivity.class, new Intent());
        // The login control is tapped before the password is typed. The SMS login below skips this
        // tap.
        click(login.findViewById(R.id.login));
        type(login, R.id.phoneEdit, phone);
        type(login, R.id.pawEdit, "pass1234");
        click(login.findViewById(R.id.mLoginButton));
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // Kept to compare with the token that the code login gives.
        String passwordToken = BaseApp.getInstance().getLoginUser().getToken_id();

        login = start(LoginActivity.class, new Intent());
        type(login, R.id.phoneEdit, phone);
        // down asks for a code. The toast confirms it went out, so lastSmsCode holds it.
        click(login.findViewById(R.id.down));
        waitForToast("验证码已发送");
        type(login, R.id.verificationEdit, BackendStandIn.lastSmsCode(phone));
        click(login.findViewById(R.id.mLoginButton));
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertFalse(passwordToken.equals(BaseApp.getInstance().getLoginUser().getToken_id()));
    }

    /** The settings' version check: the app's 1.0 is older than the newest, which is offered. */
    @Test
    public void settingsOfferTheNewerVersion() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        User_Setting_Activity setting = start(User_Setting_Activity.class, new Intent());
        click(setting.findViewById(R.id.edition));
        // The version tap answers with a popup holding upBut, and the wait needs both the popup
        // and that button.
        waitFor("the update offer", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popup().findViewById(R.id.upBut) != null);
        assertFalse(ShadowToast.showedToast("当前已是最新版本"));
    }
}
