/*
 * Drives a code-request button from the CountDownTimer callbacks. Each tick disables the view and
 * shows the whole seconds left. The finish callback re-enables it and shows a retry label. The
 * timer runs only after the inherited start() is called, and ischangeDrawable decides whether
 * either callback also recolors the text.
 */
package com.example.utilslibrary.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点，显示剩余秒数；结束后显示"重新获取"并恢复可点
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;
    private final int countingColor;
    private final int finishColor;
    private boolean ischangeDrawable = true;

    /**
     * @param countingColor 计时中的文字颜色
     * @param finishColor   结束后的文字颜色
     * @param width         按钮宽度，文字变化时保持按钮大小不变（0 为不固定）
     * @param height        按钮高度
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval,
                               int countingColor, int finishColor, int width, int height) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.countingColor = countingColor;
        this.finishColor = finishColor;
        // The size is fixed only when both values are positive, so 0 for either one leaves the
        // view sizing itself to its text.
        if (width > 0 && height > 0) {
            textView.setWidth(width);
            textView.setHeight(height);
        }
    }

    /**
     * 是否随计时切换文字颜色，默认切换
     */
    public void setIschangeDrawable(boolean ischangeDrawable) {
        this.ischangeDrawable = ischangeDrawable;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        // Integer division floors the value, so 59999 ms left shows as 59s.
        mTextView.setText(millisUntilFinished / 1000 + "s后重新获取");
        if (ischangeDrawable) {
            mTextView.setTextColor(countingColor);
        }
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
        if (ischangeDrawable) {
            mTextView.setTextColor(finishColor);
        }
    }
}
