/*
 * Adds no behavior to DropDownMenu; its two constructors pass straight to the parent constructors.
 */
package com.example.utilslibrary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 园区列表的下拉筛选菜单，与 DropDownMenu 相同
 */
public class DropDownMenus extends DropDownMenu {

    public DropDownMenus(Context context) {
        super(context);
    }

    public DropDownMenus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
