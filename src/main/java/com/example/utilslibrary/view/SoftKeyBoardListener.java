/*
 * Adds nothing of its own. Its protected constructor hands the Activity straight to the utils
 * SoftKeyBoardListener.
 */
package com.example.utilslibrary.view;

import android.app.Activity;

/**
 * 监听软键盘弹出和收起，与 com.example.utilslibrary.utils.SoftKeyBoardListener 相同
 * （setListener 和 OnSoftKeyBoardChangeListener 由它继承而来）
 */
public class SoftKeyBoardListener extends com.example.utilslibrary.utils.SoftKeyBoardListener {

    protected SoftKeyBoardListener(Activity activity) {
        super(activity);
    }
}
