/*
 * Builds and shows a popup through a single inner PopupWindow configured from the Builder's
 * settings, dimming the current activity window and optionally revealing a mask view while it is
 * open. The Builder's constructor stores the context in a static field that the PopWindowUtil
 * constructor reads when inflating a layout id, so the context is set before builder() runs. Show
 * methods attach the inner popup to the current activity reported by AppManager. Both dismiss()
 * and the inner popup's dismiss listener reset the window alpha to 1.0 and hide the mask.
 */
package com.example.utilslibrary.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.utilslibrary.app.AppManager;

/**
 * popwindow 的封装利于使用
 */
public class PopWindowUtil extends PopupWindow {
    /**
     * Static, so it holds the context of the most recently created Builder and is shared by every
     * instance.
     */
    private static Context mContext;
    private View contentview;
    private PopupWindow mPopupWindow;
    private View mask;

    public PopWindowUtil(Builder builder) {
        // A nonzero layout id wins over a view passed to setContentView(View); with neither set,
        // the popup gets a null content view.
        if (builder.contentviewid != 0) {
            contentview = LayoutInflater.from(mContext).inflate(builder.contentviewid, null);
        } else {
            contentview = builder.contentview;
        }
        mPopupWindow = new PopupWindow(contentview, builder.width, builder.height, builder.fouse);
        mPopupWindow.setOutsideTouchable(builder.outsidecancel);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setAnimationStyle(builder.animstyle);
        mPopupWindow.setFocusable(builder.fouse);
        // Dismissal by outside touch or the back key goes through this listener rather than
        // dismiss(), so the alpha and mask are restored here too.
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindow();
            }
        });
        if (builder.mask != null) {
            // The mask becomes visible at construction time, before any show method is called.
            builder.mask.setVisibility(View.VISIBLE);
            mask = builder.mask;
        }
        if (builder.isShade) {
            // Dimming is also applied at construction, so the activity darkens as soon as
            // builder() returns.
            setShadeLevl(builder.shadelevl);
        }
    }

    /**
     * dismiss等于消失，也就是使窗口不显示即可
     */
    @Override
    public void dismiss() {
        if (mPopupWindow != null) {
            // The inner dismiss also fires the listener, so restoreWindow runs again afterwards
            // with the same result.
            setShadeLevl(1.0f);
            mPopupWindow.dismiss();
        }
        if (mask != null) {
            mask.setVisibility(View.GONE);
        }
    }

    public void setdismissListener(final OnDismissListener listener) {
        // Replaces the default listener but still calls restoreWindow before the caller's
        // listener, so the alpha and mask cleanup is kept.
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindow();
                listener.onDismiss();
            }
        });
    }

    private void restoreWindow() {
        setShadeLevl(1.0f);
        if (mask != null) {
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * The generic return lets callers assign the view without a cast; the result is null when the
     * id is not in the content view.
     */
    public <T extends View> T getItemView(int id) {
        if (mPopupWindow != null) {
            return contentview.findViewById(id);
        }
        return null;
    }

    public void setOnFocusListener(int id, View.OnFocusChangeListener listener) {
        // The id must exist in the content view, since the result of getItemView is used without a
        // check.
        getItemView(id).setOnFocusChangeListener(listener);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getItemView(id).setOnClickListener(listener);
    }

    public void setShadeLevl(float shadelevl) {
        // Alpha runs from 0.0 (transparent) to 1.0 (opaque); for example setShade(0.5f) leaves the
        // current activity window half transparent until 1.0f is set again.
        WindowManager.LayoutParams lp = AppManager.getAppManager().currentActivity().getWindow().getAttributes();
        lp.alpha = shadelevl;
        AppManager.getAppManager().currentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        AppManager.getAppManager().currentActivity().getWindow().setAttributes(lp);
    }

    //显示具体的位置
    public PopWindowUtil showAtLocation(int viewid, int y, int gravity, int x) {
        if (mPopupWindow != null) {
            // The decor view of the current activity serves as the parent; note that x and y are
            // passed in a different order from this method's parameters.
            View view = AppManager.getAppManager().currentActivity().getWindow().getDecorView();
            mPopupWindow.showAtLocation(view, gravity, x, y);
        }
        return this;
    }

    //显示于以为某个控件等宽的位置
    public PopWindowUtil showAsLaction(int viewid, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            // The anchor id must belong to the current activity's layout.
            View view = AppManager.getAppManager().currentActivity().findViewById(viewid);
            // The four-argument showAsDropDown needs API 19, so on older devices nothing is shown,
            // though this is still returned for chaining.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopupWindow.showAsDropDown(view, x, y, gravity);
            }
        }
        return this;
    }

    //显示于以为某个控件等宽的位置
    public PopWindowUtil showAsLaction(View win, int gravity, int x, int y) {
        if (mPopupWindow != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupWindow.showAsDropDown(win, x, y, gravity);
        }
        return this;
    }

    //显示于以为某个控件等宽的位置
    public PopWindowUtil showAsLaction(View win) {
        if (mPopupWindow != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupWindow.showAsDropDown(win);
        }
        return this;
    }

    //居中显示
    public PopWindowUtil showCenter() {
        if (mPopupWindow != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupWindow.showAtLocation(AppManager.getAppManager().currentActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return this;
    }


    public static class Builder {
        private int contentviewid;
        private View contentview;
        /**
         * Focus defaults to true, so the popup takes key input unless setFouse(false) is called.
         */
        private boolean fouse = true;
        /**
         * Width and height stay 0 unless set, and are passed unchanged as the popup size.
         */
        private int width;
        private int height;
        private boolean outsidecancel;
        private int animstyle;
        private View mask;
        /**
         * Only setShade turns this on, so dimming is opt-in.
         */
        private boolean isShade;
        private float shadelevl;

        public Builder(Context context) {
            PopWindowUtil.mContext = context;
        }

        /**
         * 设置contentview.
         *
         * @param id the id
         * @return the builder
         */
        public Builder setContentView(int id) {
            this.contentviewid = id;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentview = view;
            return this;
        }

        /**
         * 设置宽度.
         *
         * @param width the width
         * @return the builder
         */
        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * 设置高度.
         *
         * @param height the height
         * @return the builder
         */
        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 设置焦点.
         *
         * @param fouse the fouse
         * @return the builder
         */
        public Builder setFouse(boolean fouse) {
            this.fouse = fouse;
            return this;

        }

        /**
         * 设置窗体外面是否可点击.
         *
         * @param boo the boo
         * @return the builder
         */
        public Builder setOutSideCancel(boolean boo) {
            this.outsidecancel = boo;
            return this;
        }

        /**
         * 设置popwindow弹出和消失动画.
         *
         * @param animstyle the animstyle
         * @return the builder
         */
        public Builder setAnimationStyle(int animstyle) {
            this.animstyle = animstyle;
            return this;
        }

        public Builder setMask(View mask) {
            this.mask = mask;
            return this;

        }

        public Builder setShade(float shadelevl) {
            this.isShade = true;
            this.shadelevl = shadelevl;
            return this;
        }

        public PopWindowUtil builder() {
            // Each call creates a new popup, applying the mask and shade immediately.
            PopWindowUtil popwindow = new PopWindowUtil(this);
            return popwindow;
        }


    }

}
