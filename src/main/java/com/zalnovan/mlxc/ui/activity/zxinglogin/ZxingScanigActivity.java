/*
 * Hosts a QR scanner and routes each decoded text to one of two outcomes. Text decoded from the
 * camera fragment, or from one image picked from the album, reaches analyzeCallback. If the caller
 * set "isTran", the text goes back as the activity result and no request is made. Otherwise
 * checkUUID posts it with the logged-in member id, and the presenter's reply in upUUID decides
 * whether ZxingSuccessActivity opens with that uuid. The presenter field is filled only through
 * setPersenter, and uuid is shared by the callback, upUUID and cancelLogin.
 */
package com.zalnovan.mlxc.ui.activity.zxinglogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.bean.StreetBean;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.MlxcBaseActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.ZxingScanigContract;
import com.zalnovan.mlxc.persenterimpl.activity.ZxingScanigPersenterImpl;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.album.Album;

import java.util.HashMap;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class ZxingScanigActivity extends MlxcBaseActivity implements ZxingScanigContract.ZxingScanigView<ZxingScanigContract.ZxingScanigPersenter> {
    /**
     * Null until setPersenter runs; init creates the presenter with this view but keeps no
     * reference of its own, so checkUUID relies on that call having happened.
     */
    ZxingScanigContract.ZxingScanigPersenter zxingScanigPersenter;
    private ImageView back;
    private TextView title;
    private TextView release_text;
    private TextView text;
    private FrameLayout flMyContainer;
    private View view;
    private EmptyLayout emptyLayout;
    private ImageView alubm;
    /**
     * Last decoded scan text; overwritten on every successful decode.
     */
    private String uuid;

    @Override
    protected int setLayout() {
        return R.layout.activity_zxing_scan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        new ZxingScanigPersenterImpl(this);
        // The fragment gets the custom camera layout, and the callback is attached before the
        // transaction commits, so every decode from the camera reaches analyzeCallback.
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_my_zxing_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        fullScreen(this);
        // With "isRelease" the release hint replaces the normal hint; otherwise the normal hint is
        // shown and release_text keeps whatever visibility the layout gives it.
        if (getIntent().getBooleanExtra("isRelease", false)) {
            release_text.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On API 21+ the content is laid out behind the status bar, which is painted white when the
     * "isOfficial" preference is true and transparent otherwise. API 19–20 fall back to the
     * translucent-status flag, and older versions change nothing. The final call replaces all
     * system UI flags, so after it only LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR remain and the
     * earlier LAYOUT_STABLE is gone.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (App.getInstance().getPreferencesConfig().getBool("isOfficial")) {
                    window.setStatusBarColor(Color.parseColor("#ffffff"));
                } else {
                    window.setStatusBarColor(getResources().getColor(R.color.transparent));
                }
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
        setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * True sets the light-status-bar flag, which asks for dark status icons, and false sets a
     * stable layout; either way the previous flags are replaced, not combined. This file only ever
     * passes true.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void initView() {
        // Back and album buttons use this activity as listener; their clicks arrive in
        // onNoMultiClick.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        release_text = (TextView) findViewById(R.id.release_text);
        text = (TextView) findViewById(R.id.text);
        flMyContainer = (FrameLayout) findViewById(R.id.fl_my_container);
        view = (View) findViewById(R.id.view);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        alubm = findViewById(R.id.alubm);
        alubm.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.alubm:
                ZxingScanigActivity activity = this;
                // The picker allows the camera but selectCount(1) caps the choice at one image,
                // and that image's path is decoded with the same analyzeCallback, so an album
                // image follows exactly the camera-scan path.
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .columnCount(4)
                        .selectCount(1)
                        .afterFilterVisibility(true)
                        .onResult(result -> {
                            CodeUtils.analyzeBitmap(result.get(0).getPath(), activity.analyzeCallback);
                        })
                        .start();
                break;
        }
    }

    /**
     * Shared by the camera fragment and album decoding, so both sources end in the same branch
     * below.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            uuid = result;
            // With "isTran" the scan text is returned under the extra "uuid" with RESULT_OK and
            // the screen closes without contacting the server.
            if (getIntent().getBooleanExtra("isTran", false)) {
                Intent intent = new Intent();
                intent.putExtra("uuid", uuid);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                checkUUID(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            showToast("扫描二维码失败");
            finish();
        }
    };

    /**
     * Builds the form body (member_id, type "1", uuid) for the QR-login endpoint; the presenter's
     * answer arrives in upUUID, or in error.
     */
    private void checkUUID(String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("type", "1");
        map.put("uuid", uuid);
        zxingScanigPersenter.checkUUID("https://api.village-service.example/", "mlxc_member_api/mlxcMemberLogin_v2/webAppQrCodeLogin", map);
    }

    /**
     * Posts type "3" for the stored uuid through RetrofitUtils rather than the presenter; the
     * screen closes only in onSuccess, and the onData and onError results leave it open.
     */
    private void cancelLogin() {
        Map<String, String> map = new HashMap<>();
        map.clear();
        map.put("member_id", App.getInstance().getLoginUser().getMember_id());
        map.put("type", "3");
        map.put("uuid", uuid);
        RetrofitUtils.getInstance().postHeaderResults("https://api.village-service.example/", "mlxc_member_api/mlxcMemberLogin_v2/webAppQrCodeLogin", map, new NetCallBack<StreetBean>() {
            @Override
            public void onSuccess(StreetBean data) {
                finish();
            }

            @Override
            public void onData(String json) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void setPersenter(ZxingScanigContract.ZxingScanigPersenter zxingScanigPersenter) {
        this.zxingScanigPersenter = zxingScanigPersenter;
    }

    @Override
    public void error(String e) {
        showToast("获取二维码信息失败");
    }

    @Override
    public void upUUID(BaseBean baseBean) {
        if ("2125".equals(baseBean.getCode())) {
            Intent intent = new Intent(this, ZxingSuccessActivity.class);
            intent.putExtra("UUID", uuid);
            openActivity(intent);
            finish();
        }
        if ("2126".equals(baseBean.getCode())) {
            showToast("请扫正确的二维码");
        }
        if ("2124".equals(baseBean.getCode())) {
            showToast("设备未登录");
        }
    }

    @Override
    public void onHttpError(String error) {

    }
}
