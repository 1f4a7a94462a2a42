/*
 * Builds its whole view tree in code: a row of tabs with an optional underline layered in a
 * FrameLayout, a 1 px divider, and a RecyclerView filling the rest. Its state is tabs plus
 * tabIndex, the selected level, and cities, the list shown for that level. A list click writes the
 * item's name into the current tab and reports it. The caller then calls addTabItem to reveal and
 * select the next level, and setCities to fill it. Tab clicks go through setTab, which hides the
 * levels after the clicked one. After each change, updateTabs recolours the tabs and moves the
 * underline.
 */
package com.example.utilslibrary.view.address_selector;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 分级地址选择器：上方一排导航栏（省份、城市、区/县、镇/街道、村/社区），下方是当前级的列表。
 * 点击列表项时当前导航栏显示该项名称并回调 OnItemClickListener，由调用方 addTabItem() 进入下一级
 * 并 setCities() 放入下一级的数据；点击前面的导航栏回到那一级，其后的导航栏收起。
 */
public class AddressSelector extends LinearLayout {

    /**
     * Label a tab shows until an item is chosen at its level. addTabItem resets a revealed tab to
     * it, so a level reopened after going back starts blank.
     */
    private static final String DEFAULT_TAB_TEXT = "请选择";

    private final LinearLayout tabLayout;
    private final View indicator;
    private final RecyclerView list;
    private final CityAdapter adapter = new CityAdapter();

    /**
     * Tab i stands for level i, because setTabAmount builds the tabs in order. updateTabs and
     * onCityClick rely on getIndex() matching the list position.
     */
    private ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * With at least one tab this stays below tabs.size(). After setTabAmount(0) it is 0 with no
     * tabs, which onCityClick and the underline code check for.
     */
    private int tabIndex = 0;
    /**
     * The adapter reads this list directly on each bind, so any change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<? extends CityInterface> cities = new ArrayList<>();
    private boolean isOpen = false;
    private boolean line = false;
    /**
     * Colour of the selected tab and of the underline. Other tabs and the list rows use
     * textEmptyColor.
     */
    private int textSelectedColor = Color.parseColor("#2E9E4F");
    private int textEmptyColor = Color.parseColor("#333333");

    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout top = new FrameLayout(context);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        top.addView(tabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        indicator = new View(context);
        indicator.setBackgroundColor(textSelectedColor);
        indicator.setVisibility(GONE);
        // Width starts at 0 and is copied from the selected tab in updateTabs. BOTTOM gravity lays
        // the 2 dp line along the lower edge of the 44 dp tab row.
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(0, dp(2));
        indicatorParams.gravity = Gravity.BOTTOM;
        top.addView(indicator, indicatorParams);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the space left under the tabs and divider.
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Starts with one tab, so the selector works without a call to setTabAmount.
        setTabAmount(1);
    }

    /**
     * 设置导航栏个数；只显示第一个，其余由 addTabItem() 逐个显示
     */
    public void setTabAmount(int amount) {
        // Old tab views and their labels are discarded and selection returns to the first level.
        // The city list is left as it is.
        tabLayout.removeAllViews();
        tabs = new ArrayList<>();
        for (int i = 0; i < amount; i++) {
            Tab tab = new Tab(getContext(), i);
            tab.setVisibility(i == 0 ? VISIBLE : GONE);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabs.add(tab);
        }
        tabIndex = 0;
        updateTabs();
    }

    /**
     * 显示下一级导航栏并选中它（不回调 onTabSelected），已是最后一级时不变
     */
    public void addTabItem() {
        // Example: with 5 tabs and tabIndex 4 nothing happens. With tabIndex 1, tab 2 is shown,
        // reset to the default label and selected.
        if (tabIndex + 1 >= tabs.size()) {
            return;
        }
        tabIndex++;
        Tab tab = tabs.get(tabIndex);
        tab.setText(DEFAULT_TAB_TEXT);
        tab.setVisibility(VISIBLE);
        updateTabs();
        // Only onTabItemAdd is reported here, not onTabSelected.
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabItemAdd(tabIndex);
        }
    }

    /**
     * 回到某一级导航栏：其后的导航栏收起，回调 onTabSelected；已是当前级时回调 onTabReselected
     */
    public void setTab(Tab tab) {
        // Clicking the tab that is already selected changes no state.
        if (tab.getIndex() == tabIndex) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        tabIndex = tab.getIndex();
        // Later tabs are hidden but keep their text until addTabItem shows them again. The list
        // keeps its current data until the caller calls setCities.
        for (int i = tabIndex + 1; i < tabs.size(); i++) {
            tabs.get(i).setVisibility(GONE);
        }
        updateTabs();
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(this, tab);
        }
    }

    /**
     * Returns the live list. setTabAmount replaces it with a new one, so a reference held from
     * before goes stale.
     */
    public ArrayList<Tab> getTabs() {
        return tabs;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * 放入当前级列表的数据
     */
    public void setCities(ArrayList<? extends CityInterface> cities) {
        // A null argument becomes an empty list, so the adapter and onCityClick never see null.
        // The caller's list is kept by reference.
        this.cities = cities == null ? new ArrayList<CityInterface>() : cities;
        adapter.notifyDataSetChanged();
        // Returns to the top so a new level does not open at the previous level's scroll position.
        list.scrollToPosition(0);
    }

    public ArrayList<? extends CityInterface> getCities() {
        return cities;
    }

    /**
     * 是否在选中的导航栏下显示指示线
     */
    public void setLine(boolean line) {
        this.line = line;
        updateTabs();
    }

    /**
     * 列表项是否在名称后显示开通情况 getVillageOpen()
     */
    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        adapter.notifyDataSetChanged();
    }

    public void setTextSelectedColor(int color) {
        this.textSelectedColor = color;
        indicator.setBackgroundColor(color);
        updateTabs();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    private void updateTabs() {
        for (Tab tab : tabs) {
            tab.setTextColor(tab.getIndex() == tabIndex ? textSelectedColor : textEmptyColor);
        }
        // The underline shows only after setLine(true), and only while there is at least one tab.
        indicator.setVisibility(line && !tabs.isEmpty() ? VISIBLE : GONE);
        if (line && !tabs.isEmpty()) {
            // the line follows the selected tab once it is laid out
            post(new Runnable() {
                @Override
                public void run() {
                    // Before this runs, setTabAmount may have replaced the tabs with fewer.
                    if (tabIndex < tabs.size()) {
                        Tab tab = tabs.get(tabIndex);
                        ViewGroup.LayoutParams params = indicator.getLayoutParams();
                        params.width = tab.getWidth();
                        indicator.setLayoutParams(params);
                        // A tab's left is measured within tabLayout, which fills the same
                        // FrameLayout from its left edge, so that value serves as the line's x
                        // offset.
                        indicator.setTranslationX(tab.getLeft());
                    }
                }
            });
        }
    }

    private void onCityClick(int position) {
        // Ignores a stale adapter position (NO_POSITION is -1), a row beyond the current list, and
        // a selector with no tabs.
        if (position < 0 || position >= cities.size() || tabIndex >= tabs.size()) {
            return;
        }
        CityInterface city = cities.get(position);
        Tab tab = tabs.get(tabIndex);
        // The tab shows the bare name, without the open status the list row may append.
        tab.setText(city.getCityName());
        if (onItemClickListener != null) {
            onItemClickListener.itemClick(this, city, tabIndex, position, tab);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen, truncating the result. For example, 44 dp at
        // density 2.75 gives 121 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 一个导航栏
     */
    public class Tab extends android.support.v7.widget.AppCompatTextView {
        /**
         * Level this tab stands for, fixed at creation. setTab uses it as the new tabIndex.
         */
        private final int index;

        Tab(Context context, int index) {
            super(context);
            this.index = index;
            setText(DEFAULT_TAB_TEXT);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setPadding(dp(12), 0, dp(12), 0);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTab(Tab.this);
                }
            });
        }

        public int getIndex() {
            return index;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);

        /** addTabItem() 显示了下标为 index 的下一级导航栏 */
        void onTabItemAdd(int index);
    }

    /**
     * Inner class that reads the selector's cities, isOpen and textEmptyColor directly, so it is
     * tied to this selector.
     */
    private class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding(dp(16), 0, dp(16), 0);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(textEmptyColor);
            // The listener captures the holder, so the position is looked up at click time. A
            // position saved at bind time would be wrong once rows change.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(text) {
            };
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCityClick(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CityInterface city = cities.get(position);
            String name = city.getCityName();
            // Example: name "A" with open status "B" shows "AB" when isOpen is set. An empty or
            // null status adds nothing.
            if (isOpen && !TextUtils.isEmpty(city.getVillageOpen())) {
                name = name + city.getVillageOpen();
            }
            ((TextView) holder.itemView).setText(name);
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
}
