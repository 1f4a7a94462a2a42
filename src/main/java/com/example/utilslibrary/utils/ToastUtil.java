/*
 * Builds a short centered Toast from a layout the caller supplies: the constructor inflates the
 * layout, puts the message into its toast_text TextView and attaches the view, and show() then
 * displays that same Toast.
 */
package com.example.utilslibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utilslibrary.R;

/**
 * 屏幕中间的自定义样式提示，样式由传入的布局决定（如 toast_center_horizontal）
 */
public class ToastUtil {
    private final Toast toast;

    /**
     * @param layoutId 提示的布局，文字放在其中 id 为 toast_text 的 TextView 里
     */
    public ToastUtil(Context context, int layoutId, String msg) {
        // Inflated with no parent, so the root's XML layout params are not applied. The layout
        // must contain a TextView with id toast_text to hold the message.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView text = view.findViewById(R.id.toast_text);
        text.setText(msg);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }
}
