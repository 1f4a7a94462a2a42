/*
 * Drives the member settings screen: it shows the masked phone number, the bind state, the app
 * version and the cache size, and it handles cache clearing, logout, the update check and a
 * display switch for promotional blocks. initView looks up the views and registers this activity
 * as their click listener, and onNoMultiClick then dispatches on the clicked view's id. onResume
 * first fills the labels from the locally cached login user, then getUserInfo fetches the server
 * copy and paints the same labels again. The user field is shared state: it is written in
 * onResume, in the logout click and in the getUserInfo callback. Logout sends two requests in a
 * chain when the user has an access token, and one request otherwise.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.azhon.appupdate.manager.DownloadManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.app.PreferencesConfig;
import com.example.utilslibrary.base.Constant;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.CleanMessageUtil;
import com.example.utilslibrary.utils.PackageUtils;
import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.utils.netUtlis.webNet.RetrofitForWebUtils;
import com.example.utilslibrary.view.ScrollWebView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.AppUpBean;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.ui.activity.MainActivity;

import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 功能：  设置界面
 */
public class User_Setting_Activity extends BaseNetActivity {
    private ImageView back;
    private RelativeLayout changePhone, bindWX, changePsw, change_money_psw, about, edition, clearCache;
    private TextView outLoginButton, title, titleRight, phoneText, bindText, editionText, cacheText;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private ImageView back2;
    private ImageView reight3;
    private ImageView reight4;
    private ImageView reight5;
    private ImageView reight6;
    private EmptyLayout emptyLayout;
    /**
     * Member shown on this screen. It is null when nobody is logged in, and then the logout dialog
     * and the server refresh are both skipped.
     */
    UserBean.DataBean user;
    /**
     * Created in initView and used only to persist the ad switch under the key "isAllowAdvShow".
     */
    PreferencesConfig preferencesConfig;
    /**
     * Its selected state mirrors BaseApp.isAllowAdvShow.
     */
    private ImageView ivOpen;
    //动态获取权限
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected void init(Bundle savedInstanceState) {
        // Hands this activity to the base class's setCurrentActivity; no views are touched here.
        setCurrentActivity(this);
    }

    @Override
    protected int setLayout() {
        // Layout whose ids initView looks up; every id used there must exist in it, or
        // findViewById returns null.
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initView() {
        // Built on the application-wide context held by BaseApp rather than on this activity.
        preferencesConfig = new PreferencesConfig(BaseApp.mContext);
        ivOpen = findViewById(R.id.iv_open);
        ivOpen.setOnClickListener(this);
        // The switch starts from the in-memory static flag; the saved preference is not read here.
        ivOpen.setSelected(BaseApp.isAllowAdvShow);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        changePhone = findViewById(R.id.change_Phone);
        changePhone.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setOnClickListener(this);
        titleRight = findViewById(R.id.title_right);
        titleRight.setOnClickListener(this);
        changePsw = findViewById(R.id.change_psw);
        changePsw.setOnClickListener(this);
        change_money_psw = findViewById(R.id.change_money_psw);
        change_money_psw.setOnClickListener(this);
        about = findViewById(R.id.about);
        about.setOnClickListener(this);
        clearCache = findViewById(R.id.clear_Cache);
        clearCache.setOnClickListener(this);
        outLoginButton = findViewById(R.id.out_LoginButton);
        back2 = findViewById(R.id.back2);
        back2.setOnClickListener(this);

        outLoginButton.setOnClickListener(this);
        bindWX = findViewById(R.id.bind_WX);
        bindWX.setOnClickListener(this);
        // The views from here down are only looked up. Of them, only phoneText, bindText,
        // editionText and cacheText are written later, in onResume, getUserInfo and the cache
        // handler.
        share = findViewById(R.id.share);
        toolbarRl = findViewById(R.id.toolbar_rl);
        phoneText = findViewById(R.id.phone_Text);
        reight3 = findViewById(R.id.reight3);
        edition = findViewById(R.id.edition);
        edition.setOnClickListener(this);
        bindText = findViewById(R.id.bind_Text);
        reight4 = findViewById(R.id.reight4);
        reight4.setOnClickListener(this);
        editionText = findViewById(R.id.edition_Text);
        reight5 = findViewById(R.id.reight5);
        cacheText = findViewById(R.id.cache_Text);
        reight6 = findViewById(R.id.reight6);
        emptyLayout = findViewById(R.id.emptyLayout);
    }


    @Override
    public void onNoMultiClick(View v) {
        // Stays null for every action that doesn't open another screen, so the startActivity call
        // at the end runs only for the navigation rows.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change_Phone:
                intent = new Intent(this, Change_Phone_Activity.class);
                break;
            case R.id.bind_WX:
                intent = new Intent(this, User_Bind_WX_Activity.class);
                break;
            case R.id.change_psw:
                intent = new Intent(this, Change_paw_Activity.class);
                break;
            case R.id.change_money_psw:
                intent = new Intent(this, Change_pay_paw_Activity.class);
                break;
            case R.id.about:
                intent = new Intent(this, User_About_Activity.class);
                break;
            case R.id.clear_Cache:
                try {
                    // getTotalCacheSize returns a formatted size string. An exact match with "0KB"
                    // means there is nothing to clear, so a toast shows, the label is refreshed,
                    // and return skips both the dialog and the final startActivity.
                    if (("0KB").equals(CleanMessageUtil.getTotalCacheSize(this))) {
                        showToast("当前已无缓存");
                        cacheText.setText(CleanMessageUtil.getTotalCacheSize(this));//当前已无缓存
                        return;
                    }
                    // Confirm dialog built on popwindow_quit at wrap size with a 0.7 shade,
                    // closing on an outside tap. Logout reuses the same layout and only changes
                    // its texts.
                    PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                            .setContentView(R.layout.popwindow_quit)//设置弹窗视图
                            .setheight(WindowManager.LayoutParams.WRAP_CONTENT)//弹出窗口高度
                            .setwidth(WindowManager.LayoutParams.WRAP_CONTENT)//弹出窗口宽度
                            .setOutSideCancel(true)//点击外部Dimiss
                            .setShade(.7f)//设置遮盖率
                            .builder();
                    popWindowUtil.showCenter();
                    // Runs however the popup closes, including an outside tap that skips the
                    // button handlers, and sets the shade level back to 1.0.
                    popWindowUtil.setdismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            popWindowUtil.setShadeLevl(1.0f);
                            popWindowUtil.dismiss();
                        }
                    });
                    ((TextView) popWindowUtil.getItemView(R.id.title)).setText("确定要清除所有缓存吗？");
                    // The left button is the confirming action and gets the main tone color; the
                    // right button is cancel.
                    TextView viewById = (TextView) popWindowUtil.getItemView(R.id.left);
                    viewById.setText("继续清理");
                    viewById.setTextColor(getResources().getColor(R.color.mainTone));
                    TextView viewById1 = (TextView) popWindowUtil.getItemView(R.id.right);
                    viewById1.setText("取消");
                    User_Setting_Activity activity = this;
                    popWindowUtil.setOnClickListener(R.id.left, view -> {

                        // Clears the cache, then measures it again for the label. If measuring
                        // throws, the label falls back to "0K".
                        CleanMessageUtil.clearAllCache(activity);
                        try {
                            cacheText.setText(CleanMessageUtil.getTotalCacheSize(activity));
                        } catch (Exception e) {
                            cacheText.setText("0K");
                        }
                        popWindowUtil.dismiss();
                    });

                    // Cancel only closes the dialog; nothing is cleared.
                    popWindowUtil.setOnClickListener(R.id.right, view -> popWindowUtil.dismiss());

                } catch (Exception e) {
                    // Reached if measuring the cache or building the dialog throws. The label is
                    // set to "0K" and no dialog is shown.
                    cacheText.setText("0K");
                }

                break;
            case R.id.out_LoginButton:
                // Reads the login user again at click time. With no user, the button does nothing.
                user = App.getInstance().getLoginUser();
                //退出登录
                if (user != null) {
                    PopWindowUtil popWindowUtil = new PopWindowUtil.Builder(this)
                            .setContentView(R.layout.popwindow_quit)//设置弹窗视图
                            .setheight(WindowManager.LayoutParams.WRAP_CONTENT)//弹出窗口高度
                            .setwidth(WindowManager.LayoutParams.WRAP_CONTENT)//弹出窗口宽度
                            .setOutSideCancel(true)//点击外部Dimiss
                            .setShade(.7f)//设置遮盖率
                            .builder();
                    popWindowUtil.showCenter();
                    popWindowUtil.setdismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            popWindowUtil.setShadeLevl(1.0f);
                            popWindowUtil.dismiss();
                        }
                    });
                    ((TextView) popWindowUtil.getItemView(R.id.title)).setText("退出登录后将无法查看我的土地，是否确定退出登录？");
                    TextView viewById = (TextView) popWindowUtil.getItemView(R.id.left);
                    viewById.setText("退出登录");
                    viewById.setTextColor(getResources().getColor(R.color.mainTone));
                    TextView viewById1 = (TextView) popWindowUtil.getItemView(R.id.right);
                    viewById1.setText("取消");
                    User_Setting_Activity activity = this;
                    // Confirm handler. The map is created empty and shared by both requests: the
                    // web logout is sent with no body parameters, and member_id is added to the
                    // same map only before the member logout request.
                    popWindowUtil.setOnClickListener(R.id.left, view -> {

                        HashMap<String,String> map = new HashMap<>();
                        // 有 access_token 时先退出网页端，再退出会员登录
                        if(!"".equals(BaseApp.getInstance().getLoginUser().getAccess_token()) && BaseApp.getInstance().getLoginUser().getAccess_token() != null){
                            // The member logout is chained inside this success callback, so it is
                            // sent only after the web logout reports success.
                            RetrofitForWebUtils.getInstance().postHeaderResults("https://edu.countryside.example/", "api/auth/logout", map, new NetCallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean bean) {
                                    map.put("member_id",user.getMember_id());
                                    RetrofitUtils.getInstance().postHeaderResults("https://api.countryside.example/", "mlxc_member_api/mlxcMemberLogin_v2/memberLoginOut",map, new NetCallBack<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            // On "success" it clears the COLLEGEHOMESURVE cache
                                            // and the app's user data, sets the "isShow"
                                            // preference to false, and opens MainActivity. Any
                                            // other status shows the server's message.
                                            if (baseBean.getStatus().equals("success")) {
                                                Constant.COLLEGEHOMESURVE.clear();
                                                App.clearUserData();
                                                BaseApp.getInstance().getPreferencesConfig().setBool("isShow", false);
                                                showToast("退出登录成功");
                                                openActivity(new Intent(activity, MainActivity.class));
                                            }else{
                                                showToast(baseBean.getMsg());
                                            }
                                        }
                                        @Override
                                        public void onData(String flag) { }
                                        @Override
                                        public void onError(String e) { }
                                    });
                                    // Closes the dialog right after the member logout is queued,
                                    // without waiting for its result.
                                    popWindowUtil.dismiss();
                                }

                                @Override
                                public void onData(String s) {

                                }

                                @Override
                                public void onError(String e) {

                                }
                            });
                        }else {
                                // Without an access token, the app goes straight to the member
                                // logout, whose only parameter is member_id.
                                map.put("member_id",user.getMember_id());
                       RetrofitUtils.getInstance().postHeaderResults("https://api.countryside.example/", "mlxc_member_api/mlxcMemberLogin_v2/memberLoginOut",map, new NetCallBack<BaseBean>() {
                           @Override
                           public void onSuccess(BaseBean baseBean) {
                               if (baseBean.getStatus().equals("success")) {
                                   Constant.COLLEGEHOMESURVE.clear();
                                   App.clearUserData();
                                   BaseApp.getInstance().getPreferencesConfig().setBool("isShow", false);
                                   showToast("退出登录成功");
                                   openActivity(new Intent(activity, MainActivity.class));
                               }else{
                                   showToast(baseBean.getMsg());
                               }
                           }

                           @Override
                           public void onData(String flag) { }
                           @Override
                           public void onError(String e) { }
                       });
                       // Closes the dialog as soon as the request is queued, just as the token
                       // branch does.
                       popWindowUtil.dismiss();
                     }

                    });

                    popWindowUtil.setOnClickListener(R.id.right, view -> {
                        popWindowUtil.dismiss();
                    });
                }
                break;

            case R.id.edition:
                // The edition row runs the server version check in up().
                up();
                break;

            case R.id.iv_open:
                // Flips the switch, then stores the new state both in the static flag and in
                // preferences so it is kept after a restart.
                ivOpen.setSelected(!ivOpen.isSelected());
                BaseApp.isAllowAdvShow = ivOpen.isSelected();
                preferencesConfig.setBool("isAllowAdvShow", ivOpen.isSelected());
                // The loan, guess-like and lift flags always follow the master switch. For
                // example, turning it on sets all four flags to true, and turning it off sets all
                // four to false.
                if (BaseApp.isAllowAdvShow) {
                    BaseApp.isAllowLoanShow = true;
                    BaseApp.isAllowGuessLikeShow = true;
                    BaseApp.isAllowLiftShow = true;
                } else {
                    BaseApp.isAllowLoanShow = false;
                    BaseApp.isAllowGuessLikeShow = false;
                    BaseApp.isAllowLiftShow = false;
                }
                break;
        }
        // Only the navigation rows set intent, so the other actions end without starting anything.
        if (intent != null)
            startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header shows the activity's own title, read from getTitle.
        title.setText(getTitle().toString());
        try {
            // The cache size is measured again on every resume. If measuring fails, the error is
            // only logged and the label keeps its previous text.
            cacheText.setText(CleanMessageUtil.getTotalCacheSize(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paints the labels at once from the cached user; getUserInfo may overwrite them later
        // with server data.
        user = App.getInstance().getLoginUser();
        if (user != null) {
            // The regex keeps the first 3 and the last 4 digits of an 11-digit run. For example,
            // "12345678901" matches as (123)(4567)(8901) and becomes "123****8901". Text with no
            // 11 consecutive digits is left unchanged.
            phoneText.setText(user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            // A non-empty union_id counts as bound; null or "" counts as unbound.
            if (!TextUtils.isEmpty(user.getUnion_id())) {
                bindText.setText("已绑定");
            } else {
                bindText.setText("未绑定");
            }
            editionText.setText("当前" + PackageUtils.getVersionName(this));
        }
        // Called even when user is null, and getUserInfo then returns without sending a request.
        getUserInfo();

    }

    /**
     * Fetches the member's base info by GET, sending member_id as both member_id and
     * edit_member_id with module_type "3". On success it replaces the cached user and paints the
     * labels again, and it does nothing when user is null.
     */
    private void getUserInfo() {
        if (user != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("member_id", user.getMember_id());
            params.put("edit_member_id", user.getMember_id());
            params.put("module_type", "3");
            RetrofitUtils.getInstance().getHttp("https://api.countryside.example/", "mlxc_member_api/memberPersonalInfo_v2/getMemberBaseInfo", params, new NetCallBack<UserBean>() {
                @Override
                public void onSuccess(UserBean userBean) {
                    if (userBean.getStatus().equals("success")) {
                        // Takes the first element of data. It replaces both this field and App's
                        // stored user, so a later logout sends this copy's member_id.
                        user = userBean.getData().get(0);
                        App.getInstance().setUser(user);
                        // Same painting as in onResume, so both paths show the labels alike.
                        if (user != null) {
                            phoneText.setText(user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                            if (!TextUtils.isEmpty(user.getUnion_id())) {
                                bindText.setText("已绑定");
                            } else {
                                bindText.setText("未绑定");
                            }
                            editionText.setText("当前" + PackageUtils.getVersionName(User_Setting_Activity.this));
                        }

                    }
                }

                @Override
                public void onData(String flag) {

                }

                @Override
                public void onError(String e) {

                }
            });

        }


    }


    /**
     * Asks the server for the latest version. A response code of "4000" opens an update popup; any
     * other code shows the already-latest toast.
     */
    private void up() {
        RetrofitUtils.getInstance().getHttp("https://api.countryside.example/", "mlxc_boss_api/mlxcCheckAppVersion/mlxcCheckAppVersion", new NetCallBack<AppUpBean>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onSuccess(AppUpBean appUpBean) {
                if (appUpBean.getCode().equals("4000")) {
                    // The first data element describes the offered version: its link, its message
                    // and whether it is forced.
                    AppUpBean.DataBean dataBean = appUpBean.getData().get(0);
                    // 强制更新时不可点击外部关闭，并隐藏关闭按钮
                    boolean can = true;
                    // is_myst_update "1" makes the update forced (can is false). "0", or any other
                    // value, keeps it optional.
                    switch (dataBean.getIs_myst_update()) {
                        case "1":
                            can = false;
                            break;
                        case "0":
                            can = true;
                            break;
                    }

                    // Centered popup: upBut starts the download, the close button is wired with
                    // the library's extra true flag, and outside taps dismiss it only when the
                    // update is optional.
                    QuickPopup quickPopup = QuickPopupBuilder.with(User_Setting_Activity.this)
                            .contentView(R.layout.up_dialog_layout)
                            .config(new QuickPopupConfig()
                                    .gravity(Gravity.CENTER)
                                    .withClick(R.id.upBut, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Releases any earlier download manager first, so the
                                            // new one is built fresh; an error from the release is
                                            // only logged.
                                            try {
                                                DownloadManager.getInstance().release();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Downloads the file named after the app with ".apk"
                                            // from the server link into an AppUpdate folder on
                                            // external storage, using the launcher icon and the
                                            // given authority.
                                            DownloadManager.getInstance(User_Setting_Activity.this)
                                                    .setApkName(PackageUtils.getAppName(getApplicationContext()) + ".apk")
                                                    .setApkUrl(dataBean.getUpdate_link())
                                                    .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                                                    .setSmallIcon(R.mipmap.icon_launcher)
                                                    .setAuthorities("com.zalnovan.mlxc")
                                                    .download();
                                        }
                                    })
                                    .withClick(R.id.close, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }, true)
                                    .dismissOnOutSideTouch(can)
                            ).show();
                    ScrollWebView webView = quickPopup.getContentView().findViewById(R.id.mWeb);
                    ImageView dialog_bag = quickPopup.getContentView().findViewById(R.id.dialog_bag);
                    // The dialog_bag image hides once the web view has scrolled down (t > 0) and
                    // shows again at the top (t == 0).
                    webView.setOnScrollChangedCallback(new ScrollWebView.OnScrollChangedCallback() {
                        @Override
                        public void onScroll(int l, int t) {
                            if (t > 0) {
                                dialog_bag.setVisibility(View.GONE);
                            } else {
                                dialog_bag.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // update_message is HTML, wrapped by getHtmlData and loaded as UTF-8 text/html
                    // with no base URL.
                    String app_describe = dataBean.getUpdate_message();
                    String s = "" + getHtmlData(app_describe);
                    webView.loadDataWithBaseURL(null, s,
                            "text/html", "utf-8", null);
                    // Back press is disabled in both modes, and the close button is hidden only
                    // for a forced update.
                    quickPopup.setBackPressEnable(false);
                    if (!can) {
                        quickPopup.getContentView().findViewById(R.id.close).setVisibility(View.GONE);
                    }

                } else {
                    // Any code other than "4000" is treated as no update being available.
                    showToast("当前已是最新版本");
                }

            }

            @Override
            public void onData(String flag) {
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * Sets the window's alpha, from 0 for fully transparent to 1 for opaque. The layout params
     * must be passed back through setAttributes, or the change isn't applied.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Wraps an HTML fragment in a page with a device-width viewport and zoom disabled, images
     * capped at the screen width, and 12px gray paragraphs. The body is inserted as it is, and
     * string concatenation turns null into the literal text "null".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}p{font-size:12px;color:#646466}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }


}
