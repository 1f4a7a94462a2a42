/*
 * Subclasses WebView so that each scroll change, after WebView's own handling, passes the new
 * horizontal and vertical offsets to one optional callback set through setOnScrollChangedCallback.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 能通知滚动位置的 WebView
 */
public class ScrollWebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set this behaves like a plain WebView. The old offsets are dropped.
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        // Replaces any earlier callback. Passing null stops the notifications.
        this.mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        /** @param l 横向滚动位置 @param t 纵向滚动位置 */
        void onScroll(int l, int t);
    }
}
