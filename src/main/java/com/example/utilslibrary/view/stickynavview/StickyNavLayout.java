/*
 * Takes its first three children by position after inflation and scrolls itself. scrollY runs from
 * 0 to maxScroll, which is the top view's height less titleTabHeight. onMeasure makes the content
 * that much taller than what fits, so nothing is cut off when the layout is fully scrolled. Drags
 * that start over the top view or the nav are taken by onInterceptTouchEvent and onTouchEvent.
 * Drags in the content arrive through nested pre-scroll, where this layout takes its share before
 * the child scrolls. Each scroll change is reported to OnTopViewDismissListener.
 */
package com.example.utilslibrary.view.stickynavview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.example.utilslibrary.view.stickynavview.listener.OnTopViewDismissListener;

/**
 * 吸顶布局：竖直排列的三个子视图——顶部视图、导航栏、内容（如 ViewPager）。
 * 向上滑时先把顶部视图滑走，导航栏停在离顶部 titleTabHeight 的位置（给悬浮标题栏留位置），
 * 之后内容自己滚动；内容滚到头再向下滑时顶部视图滑回来。
 */
public class StickyNavLayout extends LinearLayout {

    private View mTop;
    private View mNav;
    private View mContent;
    private int mTitleTabHeight;
    private final int mTouchSlop;
    /**
     * Last finger y in this view's coordinates, updated after each handled move so that only the
     * step since the previous event is scrolled.
     */
    private float mLastY;
    private boolean mDragging;
    private OnTopViewDismissListener onTopViewDismissListener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only on inflation. When the layout is built in code all three stay null, and the
        // measure, scroll and intercept code tolerate that.
        mTop = getChildAt(0);
        mNav = getChildAt(1);
        mContent = getChildAt(2);
    }

    /**
     * 导航栏吸顶时离顶部的距离（悬浮标题栏的高度）
     */
    public void setTitleTabHeight(int titleTabHeight) {
        this.mTitleTabHeight = titleTabHeight;
        // Content height and maxScroll both depend on this value, hence the new layout pass.
        requestLayout();
    }

    public void setOnTopViewDismissListener(OnTopViewDismissListener onTopViewDismissListener) {
        this.onTopViewDismissListener = onTopViewDismissListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent != null) {
            // 内容占满导航栏吸顶后剩下的高度，所以整体比本布局高出顶部视图能滑走的部分
            int height = getMeasuredHeight() - (mNav == null ? 0 : mNav.getMeasuredHeight()) - mTitleTabHeight;
            // The content is measured again after LinearLayout's pass, and onLayout uses this last
            // measurement.
            mContent.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    /** 顶部视图最多能滑走的距离 */
    private int maxScroll() {
        // Zero when there is no top view, or when titleTabHeight is at least its height. Either
        // case disables collapsing.
        return mTop == null ? 0 : Math.max(0, mTop.getMeasuredHeight() - mTitleTabHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        // View.scrollBy calls scrollTo, so every scroll path, including the drag and nested code,
        // is clamped to 0 to maxScroll here.
        super.scrollTo(x, Math.max(0, Math.min(maxScroll(), y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With maxScroll 0, every change reports a dismiss.
        if (onTopViewDismissListener != null) {
            if (t >= maxScroll()) {
                onTopViewDismissListener.onTopViewDismiss();
            } else {
                onTopViewDismissListener.onTopViewAppear();
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any vertical nested scroll so that onNestedPreScroll receives the child's
        // deltas.
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Positive dy, the finger moving up, hides the top view first. Negative dy brings it back
        // only once the child cannot scroll further up. Example: maxScroll 450, scrollY 440, dy
        // 30: the clamp stops at 450, consumed[1] is 10, and the child gets the other 20.
        boolean hideTop = dy > 0 && getScrollY() < maxScroll();
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Flings are not consumed here and are left to the child.
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                // 只有在顶部视图和导航栏上的竖直拖动由本布局处理，内容区交给嵌套滚动
                boolean overTop = mContent == null || mLastY + getScrollY() < mContent.getTop();
                if (overTop && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                    // Intercepting takes the gesture from the child. Later moves reach
                    // onTouchEvent with mDragging already set.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took DOWN. Claiming it keeps the later events coming to
                // this view.
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving down 30 px gives scrollBy(0, -30), bringing the top view
                    // back. The cast drops fractions, and resetting mLastY to the current y loses
                    // them for good.
                    scrollBy(0, (int) -dy);
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release ends the drag with no settling or fling, so the layout stays where the
                // finger left it.
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
