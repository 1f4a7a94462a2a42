/*
 * Shows the confirm-or-cancel step that follows a successful scan, using the uuid passed under
 * "UUID". Confirm posts type "2", and back or cancel post type "3", to the same QR-login endpoint
 * through the presenter. The screen closes only when the presenter reports back through
 * upconfirmLogin or upcancelLogin, and network errors appear as a toast.
 */
package com.zalnovan.mlxc.ui.activity.zxinglogin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.bean.StreetBean;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.contract.ZxingSuccessContract;
import com.zalnovan.mlxc.persenterimpl.activity.ZxingSuccessPersenterImpl;

import java.util.HashMap;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class ZxingSuccessActivity extends BaseNetActivity implements ZxingSuccessContract.ZxingSuccessView<ZxingSuccessContract.ZxingSuccessPersenter> {
    private ImageView back;
    private TextView title;
    private TextView confirmTv;
    private TextView cancelTv;
    private EmptyLayout emptyLayout;
    ZxingSuccessContract.ZxingSuccessPersenter zxingSuccessPersenter;
    private String uuid;
    /**
     * Request body reused by both actions; each method clears it first so it holds exactly
     * member_id, type and uuid.
     */
    private Map<String,String> map = new HashMap<>();
    @Override
    protected int setLayout() {
        return R.layout.activity_zxing_success;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        new ZxingSuccessPersenterImpl(this);
        // Null if the extra is absent; it is still put into the map and sent as is.
        uuid = getIntent().getStringExtra("UUID");
    }
    @Override
    protected void initView() {
        back = (ImageView)findViewById(R.id.back);back.setOnClickListener(this);
        // Title and emptyLayout get the listener too, but onNoMultiClick has no case for them, so
        // their clicks do nothing.
        title = (TextView)findViewById(R.id.title);title.setOnClickListener(this);
        confirmTv = (TextView)findViewById(R.id.confirm_tv);confirmTv.setOnClickListener(this);
        cancelTv = (TextView)findViewById(R.id.cancel_tv);cancelTv.setOnClickListener(this);
        emptyLayout = (EmptyLayout)findViewById(R.id.emptyLayout);emptyLayout.setOnClickListener(this);
    }
    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            // Back does not finish directly; it sends a cancel and the screen closes in
            // upcancelLogin.
            case R.id.back:
                cancelLogin();
                break;
            case R.id.confirm_tv:
                confirmLogin();
                break;
            case R.id.cancel_tv:
                cancelLogin();
                break;
        }
    }

    private void confirmLogin(){
        map.clear();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("type","2");
        map.put("uuid",uuid);
        zxingSuccessPersenter.confirmLogin("https://api.village-service.example/","mlxc_member_api/mlxcMemberLogin_v2/webAppQrCodeLogin",map);

    }

    private void cancelLogin(){
        map.clear();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("type","3");
        map.put("uuid",uuid);
        zxingSuccessPersenter.cancelLogin("https://api.village-service.example/","mlxc_member_api/mlxcMemberLogin_v2/webAppQrCodeLogin",map);
    }
    @Override
    public void setPersenter(ZxingSuccessContract.ZxingSuccessPersenter zxingSuccessPersenter) {
        this.zxingSuccessPersenter = zxingSuccessPersenter;
    }

    /**
     * Presenter errors are dropped here; only onHttpError shows a message.
     */
    @Override
    public void error(String e) {

    }

    @Override
    public void upconfirmLogin(StreetBean streetBean) {
        showToast("扫码成功");
        finish();
    }

    @Override
    public void upcancelLogin(StreetBean streetBean) {
        finish();
    }

    @Override
    public void onHttpError(String error) {
        showToast(error);
    }
}
