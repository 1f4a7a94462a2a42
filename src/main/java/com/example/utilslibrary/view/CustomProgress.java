/*
 * A loading dialog built entirely in code. The static show() creates the dialog with the
 * dialogNoAnimation style, lays out a rounded dark panel with a spinner and an optional message,
 * applies the cancel options and shows it. The returned instance is the caller's handle for
 * dismiss().
 */
package com.example.utilslibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.utilslibrary.R;

/**
 * 加载中对话框：居中的圆形进度条和提示文字
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示一个新的加载框
     *
     * @param message        提示文字，为空时只显示进度条
     * @param cancelable     是否可按返回键取消
     * @param cancelListener 取消时的回调，可为null
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context, R.style.dialogNoAnimation);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 dp of padding, for example 48 px at density 3.
        int padding = (int) (16 * density);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xCC, about 80% opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        // At least 100 dp wide, so a short or missing message still gives a reasonably sized
        // panel.
        content.setMinimumWidth((int) (100 * density));
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // setTextSize with no unit uses sp.
        text.setTextSize(14);
        text.setPadding(0, (int) (8 * density), 0, 0);
        // For a null or empty message the text view is GONE, so it takes no space and only the
        // spinner stays centered.
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        content.addView(text);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        // Outside taps never cancel, even when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        // The window attributes are edited in place before show(), setting center gravity and a
        // light 0.2 dim amount.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().getAttributes().dimAmount = 0.2f;
        dialog.show();
        return dialog;
    }
}
