/*
 * Attaches a given view to the Activity's content FrameLayout, anchored bottom-right by margins,
 * and becomes its touch listener. Dragging moves the view by translation, not by layout: its
 * layout position stays fixed. Each move sets translationX/Y relative to where the touch began,
 * clamped so the view keeps the configured gaps from the parent's edges. A touch that never leaves
 * the system touch slop becomes performClick on release. After a drag, release or cancel can
 * animate the view sideways to the nearer edge.
 */
package com.example.utilslibrary.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 悬浮在页面上、可以拖动的按钮。默认放在右下角，拖动范围离四边分别留 left/top/right/bottom 像素；
 * needNearEdge 时松手后贴到较近的左边或右边。拖动距离很短时算作点击。
 */
public class SonnyJackDragView implements View.OnTouchListener {

    private final Builder builder;
    /**
     * Scaled touch slop in pixels. Movement below it on both axes does not start a drag.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * These are the translations at ACTION_DOWN. Each move adds the raw finger offset to them, so
     * successive drags build on where the last one ended.
     */
    private float startTranslationX, startTranslationY;
    private boolean dragging;

    private SonnyJackDragView(Builder builder) {
        this.builder = builder;
        touchSlop = ViewConfiguration.get(builder.activity).getScaledTouchSlop();
        FrameLayout content = builder.activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.rightMargin = builder.defaultRight;
        params.bottomMargin = builder.defaultBottom;
        // addView throws when the child already has a parent, so the view is detached first.
        if (builder.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.view.getParent()).removeView(builder.view);
        }
        content.addView(builder.view, params);
        builder.view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because translating the view moves its own
                // coordinate frame under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = v.getTranslationX();
                startTranslationY = v.getTranslationY();
                dragging = false;
                // Claiming DOWN is needed to receive the MOVE and UP events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Example: with a slop of 24 px, dx 10 and dy -15 is still a tap. Once either axis
                // reaches 24 the drag starts, and it stays on until the next DOWN even if the
                // finger comes back.
                if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                moveTo(v, startTranslationX + dx, startTranslationY + dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    v.performClick();
                } else if (builder.needNearEdge) {
                    nearEdge(v);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never counts as a click, but a drag in progress still snaps
                // to an edge.
                if (dragging && builder.needNearEdge) {
                    nearEdge(v);
                }
                return true;
            default:
                return false;
        }
    }

    private void moveTo(View v, float translationX, float translationY) {
        View parent = (View) v.getParent();
        // Bounds are in translation units: the view's left edge sits at defaultLeft when its
        // translation is defaultLeft - getLeft(). Example: parent 1080 wide, view laid out at left
        // 950 and right 1050 by a right margin of 30, with defaultLeft 0 and defaultRight 30,
        // gives a range of -950 to 0.
        float minX = builder.defaultLeft - v.getLeft();
        float maxX = parent.getWidth() - builder.defaultRight - v.getRight();
        float minY = builder.defaultTop - v.getTop();
        float maxY = parent.getHeight() - builder.defaultBottom - v.getBottom();
        // If the range is inverted, because the view is wider than the allowed span, minX wins.
        v.setTranslationX(Math.max(minX, Math.min(maxX, translationX)));
        v.setTranslationY(Math.max(minY, Math.min(maxY, translationY)));
    }

    private void nearEdge(View v) {
        View parent = (View) v.getParent();
        // Uses the visual centre, layout left plus translation. A centre exactly at the parent's
        // middle goes right.
        float centerX = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
        float target = centerX < parent.getWidth() / 2f
                ? builder.defaultLeft - v.getLeft()
                : parent.getWidth() - builder.defaultRight - v.getRight();
        // Only X is animated, so the vertical position from the drag is kept. The targets are the
        // same horizontal bounds that moveTo clamps to.
        v.animate().translationX(target).setDuration(200).start();
    }

    /**
     * Collects settings for one drag view. Activity and view must be set before build, because the
     * constructor reads both. Margins default to 0 and edge snapping is on.
     */
    public static class Builder {
        private Activity activity;
        private View view;
        private int defaultLeft;
        private int defaultTop;
        private int defaultRight;
        private int defaultBottom;
        private boolean needNearEdge = true;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDefaultLeft(int defaultLeft) {
            this.defaultLeft = defaultLeft;
            return this;
        }

        public Builder setDefaultTop(int defaultTop) {
            this.defaultTop = defaultTop;
            return this;
        }

        public Builder setDefaultRight(int defaultRight) {
            this.defaultRight = defaultRight;
            return this;
        }

        public Builder setDefaultBottom(int defaultBottom) {
            this.defaultBottom = defaultBottom;
            return this;
        }

        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        /**
         * Building at once moves the view into the Activity's content and installs the touch
         * listener.
         */
        public SonnyJackDragView build() {
            return new SonnyJackDragView(this);
        }
    }
}
