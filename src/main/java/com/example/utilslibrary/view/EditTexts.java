/*
 * Overrides the onClear hook of ClearEditText to pass the event on to an optional
 * ClearClickListener.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带删除图标的输入框，点击删除后通知 ClearClickListener
 */
public class EditTexts extends ClearEditText {

    private ClearClickListener clearClickListener;

    public EditTexts(Context context) {
        super(context);
    }

    public EditTexts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearClickListener(ClearClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    @Override
    protected void onClear() {
        // With no listener set, onClear does nothing.
        if (clearClickListener != null) {
            clearClickListener.onClearClickListener();
        }
    }

    public interface ClearClickListener {
        void onClearClickListener();
    }
}
