/*
 * Creates an AnimationToast anchored below a view, shows it at once and hands it back to the
 * caller.
 */
package com.example.utilslibrary.utils;

import android.content.Context;
import android.view.View;

import com.example.utilslibrary.view.AnimationToast;

/**
 * 在某个视图下方弹出一条带动画的提示
 */
public class AnimToastUtils {

    /**
     * @return 已显示的提示，页面离开时调用 cancel() 关掉
     */
    public static AnimationToast showAnimToast(Context context, String text, View anchor) {
        AnimationToast toast = new AnimationToast(context, text, anchor);
        toast.show();
        return toast;
    }
}
