/*
 * Extends MyVideoView with a share button in the top bar and sends some clicks to a page-level
 * pauseClickListener. When a listener is set, share taps, and back taps outside full screen, go
 * only to that listener. Every other click goes to the parent's handling, and a start-button tap
 * made while playing is then reported as pauseClick.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 课程视频播放器：小窗口时顶部有返回和分享按钮，点击暂停时通知页面（用于上报学习进度）
 */
public class CollegeVideoView extends MyVideoView {

    private pauseClickListener listener;
    private ImageView shareButton;

    public CollegeVideoView(Context context) {
        super(context);
    }

    public CollegeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // The parent's init must run first so that topContainer exists before the share button is
        // added to it.
        super.init(context);
        shareButton = new ImageView(context);
        shareButton.setImageResource(android.R.drawable.ic_menu_share);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // A 40 dp square, aligned right and vertically centered inside the top bar.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        topContainer.addView(shareButton, params);
        shareButton.setOnClickListener(this);
    }

    public void pauseClickListener(pauseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // 小窗口时也显示返回按钮，点击关闭页面
        if (currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            backButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v == shareButton) {
                listener.shareClick();
                return;
            }
            // In full screen the back tap is not intercepted and falls through to super.onClick.
            if (v == backButton && currentScreen != SCREEN_WINDOW_FULLSCREEN) {
                listener.backClick();
                return;
            }
        }
        // Read before super.onClick, which may change currentState, so the check reflects the
        // state at the moment of the tap.
        boolean pausing = v == startButton && currentState == CURRENT_STATE_PLAYING;
        super.onClick(v);
        if (pausing && listener != null) {
            listener.pauseClick();
        }
    }

    public interface pauseClickListener {
        void backClick();

        void pauseClick();

        void shareClick();
    }
}
