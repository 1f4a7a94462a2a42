/*
 * Builds a drop-down filter menu as a vertical layout with three parts: a 44dp tab row, a 1px
 * underline, and a frame that stacks the content, a mask and the popup views. setDropDownMenu must
 * be called first, because it creates the tabs, the mask and the popup frame. Tapping a tab runs
 * switchMenu, which shows that tab's popup and the mask and hides every other popup.
 * current_tab_position holds the child index of the open tab in the tab row, and switchMenu,
 * closeMenu, setTabText and getTab all read it. Callbacks to onTabClick report popup indexes,
 * while onMasClick reports the tab-row index.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，点击标签在内容上方展开对应的筛选视图并盖上半透明蒙层，
 * 再点同一标签、点蒙层或 closeMenu() 收起。标签之间有竖线分隔，所以第 i 个标签在标签栏中的
 * 位置是 2i（蒙层回调传这个位置）。
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Tabs sit at even child indexes and dividers at odd ones, so tab i is child 2i here and its
     * popup is child i of popupMenuViews.
     */
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    /**
     * Both are created by setDropDownMenu, which also creates the tabs, so a tab click never finds
     * them null.
     */
    private View maskView;
    /** 当前打开的标签在标签栏中的位置，-1 表示没有打开 */
    private int current_tab_position = -1;
    /**
     * Tabs start in the unselected color in addTab, and switchMenu and closeMenu swap between the
     * two colors.
     */
    private int textSelectedColor = Color.parseColor("#2E9E4F");
    private int textUnselectedColor = Color.parseColor("#333333");
    private onTabClick onTabClick;
    private onMasClick onMasClick;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab row is 44dp high, but the underline below it is 1 raw pixel, not 1dp.
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(underLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param tabTexts   标签文字
     * @param popupViews 每个标签对应的筛选视图，与 tabTexts 一一对应
     * @param contentView 菜单下面的内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // The check runs before any view is removed, so lists of different lengths leave the
        // current menu unchanged.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            // The last flag skips the divider after the final tab; with three tabs the row holds
            // tab, divider, tab, divider, tab, with tabs at 0, 2 and 4.
            addTab(tabTexts.get(i), i == tabTexts.size() - 1);
        }
        // The indexes 0, 1 and 2 set the stacking order, so the popups draw above the mask and the
        // mask draws above the content.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        // An alpha of 0x88 makes the gray mask half see-through, so the content still shows under
        // an open popup.
        maskView.setBackgroundColor(Color.parseColor("#88888888"));
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before closeMenu resets the position to -1, so it gets
                // the tab-row index of the open tab, for example 4 for the third tab.
                if (onMasClick != null) {
                    onMasClick.onMasClickListener(current_tab_position);
                }
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Popups from an earlier call are detached from the old frame, because a view that still
        // has a parent cannot be added to the new frame.
        if (popupMenuViews != null) {
            popupMenuViews.removeAllViews();
        }
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // WRAP_CONTENT height lets the popup cover only as much as its content needs, with the
        // mask visible below it.
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View popupView : popupViews) {
            // Default params are set only when the caller gave none, so a caller-chosen popup
            // height is kept.
            if (popupView.getLayoutParams() == null) {
                popupView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView);
        }
    }

    private void addTab(String text, boolean last) {
        // The variable is final so the click listener can hand this exact view to switchMenu,
        // which finds it by reference.
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(textUnselectedColor);
        tab.setPadding(dp(5), 0, dp(5), 0);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        // Zero width with weight 1 splits the row equally among the tabs, while each divider keeps
        // a fixed 1px width.
        tabMenuView.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        if (!last) {
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = dp(12);
            params.bottomMargin = dp(12);
            tabMenuView.addView(divider, params);
        }
    }

    /**
     * 点击标签：打开它的筛选视图，已打开的再点则收起
     */
    private void switchMenu(View target) {
        // Stepping by 2 skips the dividers, and i / 2 maps the tab to its popup; tapping the third
        // tab gives i = 4 and popup child 2.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            View popupView = popupMenuViews.getChildAt(i / 2);
            if (tab == target) {
                // Tapping the tab that is already open closes the menu instead of reopening it.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // When moving from one open tab to another, the old tab's close callback runs
                    // before the new tab's open callback. The old popup is hidden by the else
                    // branch of this same loop.
                    if (current_tab_position != -1 && onTabClick != null) {
                        onTabClick.onClaseTabListener(current_tab_position / 2);
                    }
                    if (onTabClick != null) {
                        onTabClick.onTavClickListener(i / 2);
                    }
                    // The frame and the mask become visible together, while only this tab's popup
                    // is shown inside the frame.
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    popupView.setVisibility(VISIBLE);
                    tab.setTextColor(textSelectedColor);
                    current_tab_position = i;
                }
            } else {
                // Every tab other than the tapped one is reset, including the tab that was open
                // before.
                tab.setTextColor(textUnselectedColor);
                popupView.setVisibility(GONE);
            }
        }
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        // Nothing happens when no tab is open, so calling this twice, or before setDropDownMenu,
        // is harmless.
        if (current_tab_position != -1) {
            // The position is copied because the field is reset before the callback, which
            // receives the popup index position / 2.
            int position = current_tab_position;
            ((TextView) tabMenuView.getChildAt(position)).setTextColor(textUnselectedColor);
            popupMenuViews.getChildAt(position / 2).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            // The field is reset before the callback runs, so getTab already returns null inside
            // the listener.
            current_tab_position = -1;
            if (onTabClick != null) {
                onTabClick.onClaseTabListener(position / 2);
            }
        }
    }

    /**
     * 改当前打开的标签的文字
     */
    public void setTabText(String text) {
        // Only the open tab is renamed; with no tab open the call is ignored.
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    /**
     * 当前打开的标签，没有打开时为 null
     */
    public View getTab() {
        return current_tab_position == -1 ? null : tabMenuView.getChildAt(current_tab_position);
    }

    public void setOnTabClick(onTabClick onTabClick) {
        this.onTabClick = onTabClick;
    }

    public void setOnMasClick(onMasClick onMasClick) {
        this.onMasClick = onMasClick;
    }

    /**
     * The dip value is converted to pixels and truncated toward zero; at density 2.0, dp(44) gives
     * 88.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Both methods receive the popup index (tab i is i), unlike onMasClick, which receives 2i.
     */
    public interface onTabClick {
        /** 打开第 position 个标签之前 */
        void onTavClickListener(int position);

        /** 第 position 个标签收起之后 */
        void onClaseTabListener(int position);
    }

    public interface onMasClick {
        /** 点击蒙层，position 是当前标签在标签栏中的位置（第 i 个标签为 2i） */
        void onMasClickListener(int position);
    }
}
