/*
 * Lets the signed-in user link a WeChat account to their member record, or unlink it. onResume
 * reads the stored user and, when it already has a union id, switches the row to its bound look
 * and sets isBind. A tap on the row then either opens a confirmation dialog that leads to the
 * unbind request, or starts a ShareSDK WeChat authorization. The authorization callbacks only
 * store the exported platform data in `data` and post a message code; the handler parses that data
 * and asks the presenter to bind. The presenter reports back through bindWx, removeWeiXin, error
 * or onHttpError.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.view.MyDialog;
import com.google.gson.Gson;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.WX_Login_Bean;
import com.zalnovan.mlxc.contract.User_Bind_WX_Contract;
import com.zalnovan.mlxc.persenterimpl.activity.User_Bind_WX_PersenterImpl;

import java.util.HashMap;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class User_Bind_WX_Activity extends BaseNetActivity implements User_Bind_WX_Contract.User_Bind_WX_View<User_Bind_WX_Contract.User_Bind_WX_Persenter> {

    private ImageView back;
    private ImageView back2;
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private ImageView wx;
    private TextView wxs;
    private ImageView isBindWX;
    private TextView bindWx;
    /**
     * Filled in by setPersenter; both server calls in this class go through it, so it must be set
     * before the row can be used.
     */
    User_Bind_WX_Contract.User_Bind_WX_Persenter user_bind_wx_persenter;
    private WX_Login_Bean wx_login_bean;
    /**
     * Chooses the branch a row tap takes: true offers unbinding, false starts authorization. Only
     * onResume and bindWx set it, and a successful unbind closes the screen instead of resetting
     * it.
     */
    Boolean isBind = false;
    /**
     * Raw platform data from onComplete, kept here until the handler parses it in case 1.
     */
    private String data;


    /**
     * Message codes 1, 2 and 3 come from onComplete, onError and onCancel in login. The
     * no-argument Handler is tied to the looper of the thread that creates it, which for this
     * field is the activity's main thread, so parsing, toasts and the presenter call run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The union id parsed here is what the server links to this member; `user` was
                    // loaded in onResume.
                    wx_login_bean = new Gson().fromJson(data, WX_Login_Bean.class);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("member_id", user.getMember_id());
                    map.put("union_id", wx_login_bean.getUnionid());
                    map.put("phone", user.getPhone());
                    user_bind_wx_persenter.weiXinBind("https://api.village-app.example/", "member_api/memberPersonalInfo_v2/weiXinBind", map);
                    break;
                case 2:
                    Toast.makeText(User_Bind_WX_Activity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(User_Bind_WX_Activity.this, "登录取消", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private UserBean.DataBean user;
    private EmptyLayout emptyLayout;
    RelativeLayout bindRel;

    @Override
    protected void init(Bundle savedInstanceState) {

        setCurrentActivity(this);
        // The instance is not kept here; later calls use only what setPersenter receives.
        new User_Bind_WX_PersenterImpl(this);
        title.setText(getTitle().toString());
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back2 = (ImageView) findViewById(R.id.back2);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        wx = (ImageView) findViewById(R.id.wx);
        wxs = (TextView) findViewById(R.id.wxs);
        isBindWX = (ImageView) findViewById(R.id.isBindWX);
        bindWx = (TextView) findViewById(R.id.bind_wx);
        bindRel = (RelativeLayout) findViewById(R.id.bind_Rel);
        bindRel.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
    }

    @Override
    public void onNoMultiClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bind_Rel:
                // A bound account must be confirmed in the dialog before it is removed; an unbound
                // one goes straight to WeChat authorization.
                if (isBind) {
                    showDialog();
                } else {
                    login();
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so an id saved elsewhere is reflected when the user returns.
        // This block only switches to the bound look and never back.
        user = App.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(user.getUnion_id())) {
            isBind = true;
            Glide.with(this).load(R.mipmap.wx_green).into(wx);
            Glide.with(this).load(R.mipmap.check).into(isBindWX);
            bindWx.setText("解除绑定");
            bindWx.setTextColor(getResources().getColor(R.color.textGray));
        }
    }

    @Override
    public void removeWeiXin(String string) {
        // Clears the open and union ids locally and closes the screen, so the next visit re-reads
        // the stored user.
        user.setOpen_id("");
        user.setUnion_id("");
        App.getInstance().setUser(user);
        showToast(string);
        finish();
    }

    @Override
    public void bindWx(String string) {
        // Runs after the server accepted the bind; it applies the same bound look as onResume and
        // sets isBind so the next tap offers unbinding.
        showToast(string);
        isBind = true;
        Glide.with(this).load(R.mipmap.wx_green).into(wx);
        Glide.with(this).load(R.mipmap.check).into(isBindWX);
        bindWx.setText("解除绑定");
        bindWx.setTextColor(getResources().getColor(R.color.textGray));
    }

    @Override
    public void error(String string) {
        showToast(string);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_bind_wx;
    }

    @Override
    public void setPersenter(User_Bind_WX_Contract.User_Bind_WX_Persenter presenter) {
        user_bind_wx_persenter = presenter;
    }

    @Override
    public void onHttpError(String error) {
        // The error text is ignored and a fixed connectivity hint is shown instead.
        showToast("请检查您的设备是否已经联网");
    }

    public void login() {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);  //微信
        weChat.isClientValid();
        // If an earlier authorization is still valid, removing the account forces a fresh one, so
        // the callbacks below carry the current account's data.
        if (weChat.isAuthValid()) {
            weChat.removeAccount(true);    }

        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The exported string is the platform's stored authorization data, later read into
                // WX_Login_Bean by the handler.
                data = platform.getDb().exportData();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.toString());
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getMessage());
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "onCancel ---->  登录取消");
                handler.sendEmptyMessage(3);
            }
        });
        weChat.SSOSetting(false);  //设置false表示使用SSO授权方式
        weChat.showUser(null);//执行登录，登录后在回调里面获取用户资料
    }

    /**
     * Sends the member id with the union id now held in `user`; on success the presenter calls
     * removeWeiXin.
     */
    private void removeWeiXinBind() {
        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", user.getMember_id());
        map.put("union_id", user.getUnion_id());
        user_bind_wx_persenter.removeWeiXinBind("https://api.village-app.example/", "member_api/memberPersonalInfo_v2/removeWeiXinBind", map);
    }


    /**
     * Builds a cancelable dialog from popwindow_quit and reuses its title, left and right views.
     * The left button sends the unbind request and closes the dialog, while the right one only
     * closes it.
     */
    public void showDialog() {
        final View contentView = getLayoutInflater().inflate(R.layout.popwindow_quit, null);
        final MyDialog mMyDialog = new MyDialog(this, 0, 0, contentView, R.style.DialogTheme);
        mMyDialog.setCancelable(true);
        TextView title = contentView.findViewById(R.id.title);
        title.setText("解除微信绑定后，将无法使用微信快速登录美丽乡村，确定要解除吗？");
        TextView left = contentView.findViewById(R.id.left);
        left.setText("解除绑定");
        TextView right = contentView.findViewById(R.id.right);
        right.setText("点错了");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeWeiXinBind();
                mMyDialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyDialog.dismiss();
            }
        });
        mMyDialog.show();
    }
}
