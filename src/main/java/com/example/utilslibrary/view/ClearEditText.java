/*
 * An EditText with a clear icon in the right compound-drawable slot that empties the field when
 * tapped. Focus and text-change callbacks both recompute the icon through updateClearIcon, which
 * combines whether there is text, whether the field has focus, and the isClear mode.
 * setClearIconVisible swaps only the right drawable and keeps the other three.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧带删除图标的输入框：有内容时显示图标，点击图标清空内容
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Either the right drawable from XML or a system close icon, sized once to a square 1.2 times
     * the text size.
     */
    private final Drawable mClearDrawable;
    /**
     * The last focus state seen by onFocusChange.
     */
    private boolean hasFoucs;
    /** true：只在获得焦点时显示删除图标；false：有内容就显示 */
    private boolean isClear = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Using editTextStyle as the default keeps normal EditText styling when the view is
        // inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of left, top, right, bottom is the right drawable.
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // For example, 42 px text gives a 50 px icon, since 42 * 1.2 = 50.4 is truncated.
        int size = (int) (getTextSize() * 1.2f);
        right.setBounds(0, 0, size, size);
        mClearDrawable = right;
        setClearIconVisible(false);
        // Registers this instance as the focus listener. A later setOnFocusChangeListener call
        // from outside replaces it and stops the icon from updating on focus changes.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * @param clear true 时删除图标只在输入框有焦点时显示，false 时只要有内容就显示
     */
    public void setClear(boolean clear) {
        this.isClear = clear;
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checks the drawable currently set, so a hidden icon can't be tapped.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the horizontal band from the start of the total right padding, which
            // includes the drawable, to the inner right padding. The vertical position is not
            // checked.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // setText triggers onTextChanged, which hides the icon again before onClear runs.
                setText("");
                onClear();
                // Consumes the event, so the tap doesn't reach the normal EditText touch handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点击删除图标清空内容之后调用
     */
    protected void onClear() {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        updateClearIcon();
    }

    private void updateClearIcon() {
        // With isClear true the icon needs both text and focus, and with false it needs only text.
        // Empty text hides it in both modes.
        boolean hasText = getText() != null && getText().length() > 0;
        setClearIconVisible(hasText && (hasFoucs || !isClear));
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // This method also overrides TextView's own onTextChanged, so it runs from setText during
        // the super constructor, before mClearDrawable is assigned. The null check covers that
        // case.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
