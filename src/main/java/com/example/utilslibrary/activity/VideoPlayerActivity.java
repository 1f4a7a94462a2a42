/*
 * Plays one video from the Intent's videoPath in a JZVideoPlayerStandard view, with imagePath
 * loaded by Glide as the cover when given. The back button and the system back key both close the
 * screen, and pausing releases all playing videos.
 */
package com.example.utilslibrary.activity;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.utilslibrary.R;
import com.example.utilslibrary.base.BaseActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 播放一段视频（"videoPath"，本地路径或网络地址），"imagePath" 为封面
 */
public class VideoPlayerActivity extends BaseActivity {
    private JZVideoPlayerStandard videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        init(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        videoPlayer = findViewById(R.id.video_player);
        findViewById(R.id.video_back).setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Sets up the player in the normal, non-fullscreen window mode with an empty title.
        videoPlayer.setUp(getIntent().getStringExtra("videoPath"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        String imagePath = getIntent().getStringExtra("imagePath");
        if (imagePath != null) {
            Glide.with(this).load(imagePath).into(videoPlayer.thumbImageView);
        }
    }

    @Override
    public void onNoMultiClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback when the screen goes to the background or closes.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, such as to leave full screen, it returns
        // true and the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
