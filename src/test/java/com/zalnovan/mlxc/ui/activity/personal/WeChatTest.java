/*
 * Signs in with WeChat through ShareSDK's test user, which weChatUser sets before each WeChat step
 * and the @After method clears. The first test binds an unknown WeChat account to a fresh phone on
 * BindPhoneActivity, signs out, and signs in again with WeChat alone. It then binds and unbinds
 * WeChat from a second account's settings. The second test checks that the unbound state shows on
 * a new screen, and the third runs with no test user set.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.ui.activity.MainActivity;
import com.zalnovan.mlxc.ui.activity.login.LoginActivity;
import com.zalnovan.mlxc.ui.activity.login.loginv2.BindPhoneActivity;
import com.zalnovan.standin.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.next;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;

/**
 * WeChat sign-in. An account the server doesn't know is bound to a phone (and signed in), then
 * signs in straight away; a member binds WeChat in the settings and unbinds it again. Without a
 * WeChat user (no client here) the sign-in fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    @After
    public void noWeChatUser() {
        // Clearing the test user after each test keeps one test's WeChat user out of the next,
        // whatever order JUnit runs them in.
        ShareSDK.setTestUser(Wechat.NAME, null);
    }

    @Test
    public void signsInBindsPhoneAndBindsInSettings() throws Exception {
        String phone = AccountRun.newPhone();
        // The union id is built from the fresh phone, so it is as new to the server as the phone
        // is.
        String union = "u" + phone;
        weChatUser(union);
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.wx_Login));
        // An unknown union id leads to phone binding, with the union id carried in the "union_id"
        // extra.
        Intent toBind = next(login);
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        assertEquals(union, toBind.getStringExtra("union_id"));

        BindPhoneActivity bind = start(BindPhoneActivity.class, toBind);
        type(bind, R.id.phone_Edit, phone);
        click(bind.findViewById(R.id.down));
        // Waits only for a code to exist: the phone is fresh, so any code is the one just sent.
        waitFor("the SMS code", () -> BackendStandIn.lastSmsCode(phone) != null);
        type(bind, R.id.verificationEdit, BackendStandIn.lastSmsCode(phone));
        click(bind.findViewById(R.id.bindLogin));
        assertEquals(MainActivity.class.getName(), next(bind).getComponent().getClassName());
        assertEquals(phone, BaseApp.getInstance().getLoginUser().getPhone());
        // Signs out locally so that the second WeChat sign-in starts with no member.
        BaseApp.clearUserData();

        login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.wx_Login));
        // The union id is now bound, so the WeChat sign-in goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(union, BaseApp.getInstance().getLoginUser().getUnion_id());

        String other = AccountRun.newPhone();
        AccountRun.signIn(other, "pass1234");
        weChatUser("u" + other);
        User_Setting_Activity setting = start(User_Setting_Activity.class, new Intent());
        click(setting.findViewById(R.id.bind_WX));
        User_Bind_WX_Activity wx = start(User_Bind_WX_Activity.class, next(setting));
        // While unbound, this view binds at once; once bound, a second tap opens a dialog, and the
        // dialog's left button confirms the unbind.
        click(wx.findViewById(R.id.bind_Rel));
        waitForToast("绑定成功");
        // After binding, the view's label changes to the unbind text.
        assertEquals("解除绑定", ((TextView) wx.findViewById(R.id.bind_wx)).getText().toString());

        click(wx.findViewById(R.id.bind_Rel));
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        waitForToast("解除绑定成功");
    }

    @Test
    public void anUnboundWeChatShowsUnboundOnTheNextVisit() throws Exception {
        String phone = AccountRun.newPhone();
        AccountRun.signIn(phone, "pass1234");
        weChatUser("u" + phone);
        User_Bind_WX_Activity wx = start(User_Bind_WX_Activity.class, new Intent());
        click(wx.findViewById(R.id.bind_Rel));
        waitForToast("绑定成功");
        // Signs in again after binding, so the screens below start from a fresh sign-in of the
        // bound member.
        AccountRun.logIn(phone, "pass1234");

        User_Bind_WX_Activity bound = start(User_Bind_WX_Activity.class, new Intent());
        click(bound.findViewById(R.id.bind_Rel));
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        waitForToast("解除绑定成功");
        User_Bind_WX_Activity again = start(User_Bind_WX_Activity.class, new Intent());
        // A new instance shows the unbound label, so the unbind is not only shown on the screen
        // that did it.
        assertEquals("去绑定", ((TextView) again.findViewById(R.id.bind_wx)).getText().toString());
    }

    @Test
    public void signInFailsWithoutWeChat() throws Exception {
        AccountRun.newPhone();
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.wx_Login));
        // With no test user set, the WeChat sign-in ends in the failure toast.
        waitForToast("登录失败");
    }

    private static void weChatUser(String union) {
        Map<String, Object> user = new HashMap<>();
        // The openid is the union id with an "o" in front.
        user.put("openid", "o" + union);
        user.put("unionid", union);
        ShareSDK.setTestUser(Wechat.NAME, user);
    }
}
