/*
 * Shows the image named by the "image" extra full screen with zoom enabled, and a back button that
 * closes it. init darkens the status bar to black and onDestroy sets it to whiteBackground. On API
 * 19 and up, onWindowFocusChanged hides the status and navigation bars with sticky immersive mode
 * each time the window gains focus.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.MlxcBaseActivity;

import me.panpf.sketch.SketchImageView;

/**
 * 确认大图查看
 */
public class Real_Image_Activity extends MlxcBaseActivity {


    private ImageView back;
    private SketchImageView image;

    @Override
    protected int setLayout() {
        return R.layout.activity_real_image;
    }

    /**
     * Kept from init so that onDestroy can reset the status bar colour on the same window.
     */
    private Window window;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied each time focus returns, so the bars are hidden again after dialogs or switching
        // apps bring them back.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN));
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void init(Bundle savedInstanceState) {

        window = getWindow();
        // setStatusBarColor exists only from API 21, which is why this method and onDestroy carry
        // the Lollipop annotations.
        window.setStatusBarColor(getResources().getColor(R.color.black));
        String s = getIntent().getStringExtra("image");

        image.displayImage(s);
        // Zoom is enabled after the display call, so pinch and double-tap zoom work on the loaded
        // image.
        image.setZoomEnabled(true);

    }

    @Override
    protected void initView() {
        image = (SketchImageView) findViewById(R.id.image);
        // The image's click listener reaches onNoMultiClick, but only the back id is handled
        // there.
        image.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and sets the status bar to the whiteBackground colour.
        window.setStatusBarColor(getResources().getColor(R.color.whiteBackground));
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }


}
