/*
 * Adds nothing to JZVideoPlayerStandard. Its two constructors, plain and for XML inflation with
 * attributes, pass straight through.
 */
package com.example.utilslibrary.view.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 列表中的标准视频播放器，即 JZVideoPlayerStandard
 */
public class JCVideoPlayerStandard extends JZVideoPlayerStandard {

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
