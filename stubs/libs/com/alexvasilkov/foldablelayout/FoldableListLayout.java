// Stands in for com.alexvasilkov.foldablelayout.FoldableListLayout (foldable-layout, not served): shows
// the adapter's items one page at a time. A vertical drag turns the pages (180 degrees of rotation per
// page, reported as from the user); on release the pages settle on the nearest one (reported as not
// from the user).
package com.alexvasilkov.foldablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * This stub keeps a single page view and only tilts it about its X axis by half of the turn still
 * left, whereas the library's FoldableListLayout draws each page as two folding halves with
 * shading while it turns.
 */
public class FoldableListLayout extends FrameLayout {

    public interface OnFoldRotationListener {
        void onFoldRotation(float rotation, boolean isFromUser);
    }

    private BaseAdapter adapter;
    private OnFoldRotationListener foldRotationListener;
    private float rotation;
    private int shownPage = -1;
    private View pageView;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            setRotationInternal(Math.min(rotation, getMaxRotation()), false);
            showPage(true);
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public FoldableListLayout(Context context) {
        this(context, null);
    }

    public FoldableListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rotation = 0;
        showPage(true);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setOnFoldRotationListener(OnFoldRotationListener listener) {
        this.foldRotationListener = listener;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private float getMaxRotation() {
        return Math.max(0, getCount() - 1) * 180f;
    }

    private void setRotationInternal(float value, boolean isFromUser) {
        rotation = Math.max(0, Math.min(value, getMaxRotation()));
        showPage(false);
        if (foldRotationListener != null) {
            foldRotationListener.onFoldRotation(rotation, isFromUser);
        }
    }

    private void showPage(boolean rebind) {
        int count = getCount();
        if (count == 0) {
            removeAllViews();
            pageView = null;
            shownPage = -1;
            return;
        }
        int page = Math.min(Math.round(rotation / 180f), count - 1);
        if (rebind || page != shownPage || pageView == null) {
            View view = adapter.getView(page, pageView, this);
            if (view != pageView) {
                removeAllViews();
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pageView = view;
            }
            shownPage = page;
        }
        // A page half turned stands at 90 degrees; the one shown leans by the part of the turn left.
        pageView.setPivotY(rotation > page * 180f ? 0 : pageView.getHeight());
        pageView.setRotationX((page * 180f - rotation) / 2f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop && getCount() > 1) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float height = Math.max(1, getHeight());
                    setRotationInternal(rotation + (lastY - event.getY()) / height * 180f, true);
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int page = Math.round(rotation / 180f);
                if (dragging && Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    page = velocity < 0 ? (int) Math.ceil(rotation / 180f) : (int) Math.floor(rotation / 180f);
                }
                dragging = false;
                scrollToPosition(page);
                return true;
            default:
                return true;
        }
    }

    private void scrollToPosition(int page) {
        float target = Math.max(0, Math.min(page, getCount() - 1)) * 180f;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(rotation, target);
        animator.setDuration((long) Math.max(1, Math.abs(target - rotation)));
        animator.addUpdateListener(animation -> setRotationInternal(
                animation.getAnimatedFraction() >= 1f ? target : (Float) animation.getAnimatedValue(), false));
        animator.start();
    }
}
