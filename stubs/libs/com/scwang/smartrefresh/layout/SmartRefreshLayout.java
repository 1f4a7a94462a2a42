// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.SmartRefreshLayout (not served):
// a layout around one content view. Pulling the content down from its top shows a header and, when
// released past it, refreshes (OnRefreshListener) until finishRefresh(); pulling it up from its end
// shows a footer and, once a load-more listener is set and load-more is on, loads (OnLoadmoreListener)
// until finishLoadmore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PULL_UP = 3;
    private static final int STATE_LOADING = 4;

    private final TextView header;
    private final TextView footer;
    private final int indicatorHeight;
    private final int touchSlop;

    private int state = STATE_NONE;
    /** > 0: the content is pulled down by this much; < 0: pulled up. */
    private int offset;
    private float downX;
    private float downY;
    private boolean dragging;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = false;
    private boolean manualLoadmore = false;
    private boolean loadmoreFinished = false;
    private boolean disableContentWhenRefresh = false;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No attribute is read here, so XML settings such as srlEnableRefresh or srlEnableLoadmore
     * have no effect, unlike SmartRefreshLayout, which reads them in its constructor.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer are plain text views here rather than the library's animated
        // indicators, and both use the one 60dp height.
        header = indicator(context, "下拉可以刷新");
        footer = indicator(context, "上拉加载更多");
        addView(header);
        addView(footer);
    }

    private TextView indicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        return view;
    }

    /**
     * Any child added in XML counts as content, and only the first one is laid out;
     * SmartRefreshLayout instead takes a RefreshHeader or RefreshFooter child as its header or
     * footer.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        int indicatorWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int indicatorSpec = MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY);
        header.measure(indicatorWidth, indicatorSpec);
        footer.measure(indicatorWidth, indicatorSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
        }
        header.layout(0, offset - indicatorHeight, width, offset);
        footer.layout(0, height + offset, width, height + offset + indicatorHeight);
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disableContentWhenRefresh && (state == STATE_REFRESHING || state == STATE_LOADING)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(ev.getY() - downY);
                return dragging;
            default:
                return false;
        }
    }

    private boolean startsDrag(float dy) {
        if (dy > touchSlop && enableRefresh && !scrollTarget().canScrollVertically(-1)) {
            return true;
        }
        return dy < -touchSlop && loadmoreOn() && !scrollTarget().canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = startsDrag(dy);
                }
                if (dragging) {
                    if (dy > 0 && enableRefresh) {
                        state = STATE_PULL_DOWN;
                        moveTo((int) (dy / 2));
                        header.setText(offset >= indicatorHeight ? "释放立即刷新" : "下拉可以刷新");
                    } else if (dy < 0 && loadmoreOn()) {
                        state = STATE_PULL_UP;
                        moveTo((int) (dy / 2));
                        footer.setText(loadmoreFinished ? "没有更多数据了"
                                : -offset >= indicatorHeight ? "释放立即加载" : "上拉加载更多");
                    } else {
                        moveTo(0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && state == STATE_PULL_DOWN && offset >= indicatorHeight) {
                    startRefresh();
                } else if (dragging && state == STATE_PULL_UP && -offset >= indicatorHeight && !loadmoreFinished) {
                    startLoadmore();
                } else {
                    state = STATE_NONE;
                    moveTo(0);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** The scrolling view under the touch (a list, scroll view or web view), else the content. */
    private View scrollTarget() {
        View content = content();
        View target = findScrollable(content, downX, downY - offset);
        return target != null ? target : (content != null ? content : this);
    }

    private View findScrollable(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE
                || x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y >= view.getBottom()) {
            return null;
        }
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float cx = x - view.getLeft() + view.getScrollX();
            float cy = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findScrollable(group.getChildAt(i), cx, cy);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean loadmoreOn() {
        return enableLoadmore && loadmoreListener != null;
    }

    // ---------------------------------------------------------------- refresh and load more

    private void startRefresh() {
        state = STATE_REFRESHING;
        header.setText("正在刷新...");
        moveTo(indicatorHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Loading starts only from a pull here; SmartRefreshLayout by default also starts it when the
     * content scrolls to its end.
     */
    private void startLoadmore() {
        state = STATE_LOADING;
        footer.setText("正在加载...");
        moveTo(-indicatorHeight);
        loadmoreListener.onLoadmore(this);
    }

    /** Shows the header and refreshes as if the user had pulled the content down. */
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        state = STATE_PULL_DOWN;
        post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PULL_DOWN) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * The success flag is ignored here and the header closes at once; in SmartRefreshLayout,
     * success reaches the header's onFinish, and the no-argument form waits until the refresh has
     * shown for about a second.
     */
    public RefreshLayout finishRefresh(boolean success) {
        if (state == STATE_REFRESHING || state == STATE_PULL_DOWN) {
            state = STATE_NONE;
            header.setText("下拉可以刷新");
            moveTo(0);
        }
        return this;
    }

    /**
     * Finishes without delay here, unlike SmartRefreshLayout's no-argument finishLoadmore, which
     * waits until loading has shown for about a second.
     */
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(0, true, false);
    }

    public RefreshLayout finishLoadmore(int delayed, boolean success) {
        return finishLoadmore(delayed, success, false);
    }

    /** Ends loading after delayed ms; noMoreData leaves the footer saying that all is loaded. */
    public RefreshLayout finishLoadmore(int delayed, boolean success, final boolean noMoreData) {
        // The success flag has no effect here, unlike in SmartRefreshLayout, where it reaches the
        // footer's onFinish.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadmoreFinished = noMoreData;
                footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
                if (state == STATE_LOADING || state == STATE_PULL_UP) {
                    state = STATE_NONE;
                    moveTo(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on unless the code has set it itself. */
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        enableLoadmore = enableLoadmore || !manualLoadmore;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        manualLoadmore = true;
        enableLoadmore = enable;
        return this;
    }

    /** While refreshing or loading, touches don't reach the content. */
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }
}
