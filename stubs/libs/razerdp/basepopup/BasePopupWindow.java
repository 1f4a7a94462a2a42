// Stand-in for the BasePopup library's razerdp.basepopup.BasePopupWindow (not served): a popup whose
// content view a subclass makes in onCreateContentView(). It covers the screen with a dimmed mask and
// shows the content by its gravity (centre by default), or just below an anchor view; a tap on the
// mask or the back key closes it unless the code turned that off.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    /** Told when the popup has closed. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    private final Context context;
    private FrameLayout rootView;
    private View maskView;
    private View contentView;
    private PopupWindow popupWindow;
    private boolean dismissingByCall;

    private int popupGravity = Gravity.CENTER;
    private boolean alignBackground;
    private boolean allowDismissWhenTouchOutside = true;
    private boolean backPressEnable = true;
    private int backgroundColor = Color.parseColor("#8f000000");
    private EditText autoShowInputView;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this(context, false);
    }

    /** With delayInit the subclass calls delayInit() itself once its own fields are set. */
    protected BasePopupWindow(Context context, boolean delayInit) {
        this.context = context;
        if (!delayInit) {
            delayInit();
        }
    }

    protected void delayInit() {
        rootView = new FrameLayout(context);
        maskView = new View(context);
        maskView.setBackgroundColor(backgroundColor);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allowDismissWhenTouchOutside) {
                    dismiss();
                }
            }
        });
        rootView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = onCreateContentView();
        if (contentView != null) {
            contentView.setClickable(true);
            FrameLayout.LayoutParams lp;
            ViewGroup.LayoutParams given = contentView.getLayoutParams();
            if (given != null) {
                lp = new FrameLayout.LayoutParams(given.width, given.height);
                if (given instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) given;
                    lp.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                }
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            rootView.addView(contentView, lp);
        }
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // a dismiss that the popup did not ask for comes from the back key
                if (!dismissingByCall && !backPressEnable) {
                    return;
                }
                super.dismiss();
            }
        };
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    /** The popup's content; usually createPopupById(layout). */
    public abstract View onCreateContentView();

    /** Inflates a layout as the popup's content, keeping the size the layout gives it. */
    protected View createPopupById(int layoutId) {
        FrameLayout parent = new FrameLayout(context);
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        return this;
    }

    /** When shown below an anchor, the mask starts below the anchor too, leaving it visible. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        return this;
    }

    /** The mask is a plain dimmed colour; this stand-in never blurs what lies under it. */
    public BasePopupWindow setBlurBackgroundEnable(boolean blurBackgroundEnable) {
        return this;
    }

    /** The mask's colour. */
    public BasePopupWindow setBackgroundColor(int color) {
        backgroundColor = color;
        if (maskView != null) {
            maskView.setBackgroundColor(color);
        }
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean allow) {
        allowDismissWhenTouchOutside = allow;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    /** The window resizes for the soft keyboard, so the content stays above it. */
    public BasePopupWindow setAdjustInputMethod(boolean needAdjust) {
        popupWindow.setSoftInputMode(needAdjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        return this;
    }

    /** On showing, the given field takes the focus and the soft keyboard opens. */
    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean autoShow) {
        autoShowInputView = autoShow ? editText : null;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows the content by its gravity over the whole screen. */
    public void showPopupWindow() {
        place(null);
    }

    /** Shows the content just below the anchor. */
    public void showPopupWindow(View anchorView) {
        place(anchorView);
    }

    private void place(final View anchor) {
        View window = windowView(anchor);
        if (window == null || isShowing()) {
            return;
        }
        if (window.getWindowToken() == null) {
            // the activity's window is not up yet: show once it is
            window.post(new Runnable() {
                @Override
                public void run() {
                    place(anchor);
                }
            });
            return;
        }
        FrameLayout.LayoutParams maskLp = (FrameLayout.LayoutParams) maskView.getLayoutParams();
        maskLp.topMargin = 0;
        if (contentView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                int anchorBottom = location[1] + anchor.getHeight();
                lp.gravity = Gravity.TOP | (popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
                lp.topMargin = anchorBottom;
                if (alignBackground) {
                    maskLp.topMargin = anchorBottom;
                }
            } else {
                lp.gravity = popupGravity;
            }
            contentView.setLayoutParams(lp);
        }
        maskView.setLayoutParams(maskLp);
        popupWindow.showAtLocation(window, Gravity.NO_GRAVITY, 0, 0);
        if (autoShowInputView != null) {
            final EditText editText = autoShowInputView;
            editText.requestFocus();
            editText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    private View windowView(View anchor) {
        if (anchor != null) {
            return anchor.getRootView();
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }

    /**
     * Closes at once with no exit animation, where BasePopup plays one if it is set.
     */
    public void dismiss() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        dismissingByCall = true;
        try {
            popupWindow.dismiss();
        } finally {
            dismissingByCall = false;
        }
    }
}
