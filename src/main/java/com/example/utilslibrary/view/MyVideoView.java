/*
 * Extends the JZVideoPlayerStandard player with a pause that works only while playing, and a flag
 * that hides the bottom progress bar outside fullscreen.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 视频播放器：JZVideoPlayerStandard 加上暂停播放，以及小窗口下是否显示底部细进度条
 */
public class MyVideoView extends JZVideoPlayerStandard {

    /** 非全屏时是否显示底部细进度条，默认不显示 */
    private boolean showProgressBarInWindowMode = false;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 正在播放时暂停
     */
    public void pauseVideo() {
        // Pausing only happens in the playing state; in any other state the call does nothing.
        if (currentState == CURRENT_STATE_PLAYING) {
            // The shared media manager is paused first, then onStatePause updates this player's
            // state and controls.
            JZMediaManager.pause();
            onStatePause();
        }
    }

    public void setShowProgressBarInWindowMode(boolean show) {
        this.showProgressBarInWindowMode = show;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // Outside fullscreen the bottom progress bar is forced invisible unless the flag is set;
        // all other visibilities pass through unchanged.
        if (currentScreen != SCREEN_WINDOW_FULLSCREEN && !showProgressBarInWindowMode) {
            bottomPro = INVISIBLE;
        }
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
    }
}
