/*
 * Makes single choice work for RadioButtons nested at any depth, not only for direct children.
 * getButtons walks the tree depth-first each time it is called, so the order follows the layout.
 * bindButtons gives each button a click listener that calls select and then onChickedlinster.
 * select unchecks the others and, for nested buttons, fires the group's change listener itself.
 * Binding happens after inflation and again whenever the click listener is set.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以多行排列的单选组：RadioButton 可以放在子布局里，全组只有一个被选中。
 * 每次点击按钮都回调 onChickedlinster（再点已选中的也回调），传按钮文字和编号：
 * 默认编号是按钮在组内的位置加 1；setPositionisTag(false) 后编号是按钮的 tag。
 */
public class MyRadioGroup extends RadioGroup {

    private onChickedlinster linster;
    /**
     * A copy of the listener is kept because select must call it by hand for nested buttons, which
     * RadioGroup does not track.
     */
    private OnCheckedChangeListener checkedChangeListener;
    private boolean positionisTag = true;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding after inflation ensures the buttons declared in XML already exist.
        bindButtons();
    }

    /** 组内所有 RadioButton，按布局中的先后顺序 */
    private List<RadioButton> getButtons() {
        // A new list is built on every call, so buttons added or removed later are picked up.
        List<RadioButton> buttons = new ArrayList<>();
        collect(this, buttons);
        return buttons;
    }

    private void collect(ViewGroup group, List<RadioButton> buttons) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                buttons.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, buttons);
            }
        }
    }

    private void bindButtons() {
        // setOnClickListener replaces the earlier listener, so binding again does not stack
        // handlers.
        for (final RadioButton button : getButtons()) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(button);
                    if (linster != null) {
                        // With the default setting, the third button reports 3; with
                        // setPositionisTag(false) and tag "7", it reports 7.
                        linster.onRadioButtonChicked(button.getText().toString(), numberOf(button));
                    }
                }
            });
        }
    }

    private int numberOf(RadioButton button) {
        if (positionisTag) {
            return getButtons().indexOf(button) + 1;
        }
        // The tag must parse as an int, or Integer.parseInt throws NumberFormatException; a null
        // tag becomes the string "null" and also throws.
        return Integer.parseInt(String.valueOf(button.getTag()));
    }

    /** 选中 button，其余取消 */
    private void select(RadioButton button) {
        for (RadioButton other : getButtons()) {
            // Every other checked button is cleared first, so at most one stays checked across all
            // nesting levels.
            if (other != button && other.isChecked()) {
                other.setChecked(false);
            }
        }
        if (!button.isChecked()) {
            button.setChecked(true);
        }
        // 直接子按钮由 RadioGroup 自己通知，子布局里的按钮在这里通知
        if (button.getParent() != this && checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, button.getId());
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        // The listener goes to RadioGroup for direct children and is also stored for the
        // nested-button notification in select.
        this.checkedChangeListener = listener;
    }

    public void setOnChickedlinster(onChickedlinster linster) {
        this.linster = linster;
        // Binding again gives click handling to buttons added in code after inflation.
        bindButtons();
    }

    /**
     * 选中第 position 个按钮（从 0 开始），不回调 onChickedlinster
     */
    public void setChecked(int position) {
        List<RadioButton> buttons = getButtons();
        // An index out of range is ignored, and the selection stays unchanged.
        if (position >= 0 && position < buttons.size()) {
            select(buttons.get(position));
        }
    }

    /**
     * 选中 tag 等于 tag 的按钮，没有则不变
     */
    public void setCheckTag(String tag) {
        for (RadioButton button : getButtons()) {
            // Matching uses String.valueOf, so an Integer tag 3 matches "3"; a null argument
            // matches nothing.
            if (tag != null && tag.equals(String.valueOf(button.getTag()))) {
                select(button);
                return;
            }
        }
    }

    /** true：回调的编号是位置加 1；false：回调的编号是按钮的 tag */
    public void setPositionisTag(boolean positionisTag) {
        this.positionisTag = positionisTag;
    }

    /** 选中按钮的文字，没有选中时为空串 */
    public String getButtonText() {
        for (RadioButton button : getButtons()) {
            if (button.isChecked()) {
                return button.getText().toString();
            }
        }
        return "";
    }

    @Override
    public void clearCheck() {
        // super clears only direct children, so the loop also unchecks nested buttons.
        super.clearCheck();
        for (RadioButton button : getButtons()) {
            button.setChecked(false);
        }
    }

    public interface onChickedlinster {
        /**
         * @param text 按钮文字
         * @param id   按钮编号：位置加 1，或按钮的 tag
         */
        void onRadioButtonChicked(String text, int id);
    }
}
