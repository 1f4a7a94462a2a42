/*
 * A Dialog built around a caller-supplied content view and theme style and placed by window
 * gravity. The gravity constructor also sizes the window to full width and content height; the
 * other one centres it. dismiss(View) detaches the view first so the same view can later go into
 * another parent.
 */
package com.example.utilslibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog弹窗
 *
 */
public class MyDialog extends Dialog {

    /**
     * @param ctx            上下文
     * @param layout         布局文件
     * @param style          style样式
     * @param gravity        窗口位置
     */
    public MyDialog(Context ctx, int width, int height, View layout,
                    int style, int gravity) {
        super(ctx, style);

        this.setContentView(layout);

        Window window = MyDialog.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
       // Full width and wrap-content height replace the theme's window size.
       window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(params);

    }

    /**
     * 默认中心
     */
    public MyDialog(Context ctx, int width, int height, View layout, int style) {
        super(ctx, style);
        this.setContentView(layout);
        Window window = MyDialog.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    /**
     * The view must have a parent, since getParent() is cast and used directly; removing it lets
     * the caller reuse the view elsewhere.
     */
    public void dismiss(View v) {
        ((ViewGroup) v.getParent()).removeView(v);
        super.dismiss();

    }
}
