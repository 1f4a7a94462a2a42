/*
 * Shows a PopupWindow that ignores touches and holds a styled TextView below an anchor view,
 * animates it in and then removes it on a schedule. show() slides and fades the text in, then
 * posts hide after SHOW_TIME. hide fades the text out and posts dismiss 300 ms later, and dismiss
 * closes the popup if it is still showing. cancel() removes both pending runnables from the text
 * view's queue and dismisses at once.
 */
package com.example.utilslibrary.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 带动画的提示：在锚点视图下方滑入一条文字，停留一会儿后淡出消失
 */
public class AnimationToast {

    /**
     * Milliseconds the text stays fully visible before the fade-out begins.
     */
    private static final long SHOW_TIME = 2500;

    private final PopupWindow popupWindow;
    private final TextView textView;
    private final View anchor;
    /**
     * Refers to dismiss only inside run(), which executes after construction, so the later field
     * is set by then.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f).setDuration(300);
            animator.start();
            // The delay matches the 300 ms fade, so the popup closes just as the text becomes
            // transparent.
            textView.postDelayed(dismiss, 300);
        }
    };
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    public AnimationToast(Context context, String text, View anchor) {
        this.anchor = anchor;
        // Pixel sizes below are dp values times density. For example, 10 dp at density 3 is 30 px.
        float density = context.getResources().getDisplayMetrics().density;
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0x99, about 60% opaque.
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(12 * density);
        textView.setBackground(background);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches pass through to the views underneath.
        popupWindow.setTouchable(false);
    }

    /**
     * 在锚点下方左侧显示，自动消失
     */
    public void show() {
        // A view with no window token is not attached to a window and can't anchor a popup, so the
        // call returns without showing anything.
        if (anchor.getWindowToken() == null) {
            return;
        }
        // The same 10 dp offset places the popup right and down from the anchor's bottom-left
        // corner and sets the slide-in distance.
        int offset = (int) (10 * anchor.getResources().getDisplayMetrics().density);
        popupWindow.showAsDropDown(anchor, offset, offset);
        // Slides up from offset pixels above its place while fading in, both over 300 ms.
        ObjectAnimator.ofFloat(textView, "translationY", -offset, 0).setDuration(300).start();
        ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f).setDuration(300).start();
        textView.postDelayed(hide, SHOW_TIME);
    }

    /**
     * 立即关闭
     */
    public void cancel() {
        textView.removeCallbacks(hide);
        textView.removeCallbacks(dismiss);
        // Runs dismiss directly on the caller's thread. If the popup is already gone, the
        // isShowing check makes it a no-op.
        dismiss.run();
    }
}
