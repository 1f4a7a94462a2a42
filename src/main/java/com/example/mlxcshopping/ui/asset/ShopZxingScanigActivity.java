/*
 * Hosts a zxing CaptureFragment that scans a QR code. On success, when started with isTran true,
 * it returns the scanned text as "uuid" with RESULT_OK; otherwise it finishes without setting a
 * result, so the caller gets the default RESULT_CANCELED. A failed scan shows a toast and also
 * finishes.
 */
package com.example.mlxcshopping.ui.asset;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.mlxcshopping.R;
import com.example.mlxcshopping.base.BaseShoppingNetActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ShopZxingScanigActivity extends BaseShoppingNetActivity implements View.OnClickListener {
    private ImageView mBack;
    private String uuid;
    @Override
    protected int setLayout() {
        return R.layout.shop_activity_zxing_scan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //设置状态栏
        fullScreen(this, 0xffffffff);
        setCurrentActivity(this);
        CaptureFragment captureFragment = new CaptureFragment();
        // The fragment is told to use this module's camera layout instead of the library's default
        // one.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.shop_fragment_my_zxing_camera);
        // The callback is attached before the commit so that the first decoded frame is delivered.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            uuid = result;
            // ShopAssetListAct's shipping popup sets isTran, then reads "uuid" in its
            // onActivityResult.
            if (getIntent().getBooleanExtra("isTran", false)){
                Intent intent = new Intent();
                intent.putExtra("uuid", uuid);
                ShopZxingScanigActivity.this.setResult(RESULT_OK,intent);
            }
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            showToast("扫描二维码失败");
            finish();
        }
    };
}
