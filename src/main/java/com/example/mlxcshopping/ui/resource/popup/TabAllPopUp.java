/*
 * Shows a popup with a back button, a search entry and a radio group of categories, and passes
 * each action to an optional onTabClick listener. Search and back notify the listener when one is
 * set and always close the popup. A category pick notifies and closes only when a listener is set,
 * and the dismiss image only closes. setGroupChecked lets the caller preselect a category once the
 * content view exists.
 */
package com.example.mlxcshopping.ui.resource.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.mlxcshopping.R;
import com.example.utilslibrary.view.ClearEditText;
import com.example.utilslibrary.view.MyRadioGroup;

import razerdp.basepopup.BasePopupWindow;

/**
 * all界面的分类pop
 */
public class TabAllPopUp extends BasePopupWindow {
    MyRadioGroup mCategoryGroup;
    /**
     * Optional listener; each handler checks it for null before calling it.
     */
    onTabClick onTabClick;

    public void setOnTabClick(onTabClick onTabClick) {
        this.onTabClick = onTabClick;
    }

    public TabAllPopUp(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.shop_tab_all);
        ImageView toolbar_back = view.findViewById(R.id.back);
        ClearEditText title = view.findViewById(R.id.title);
        // Made non-focusable so that tapping the title acts as a search button instead of starting
        // text input.
        title.setFocusable(false);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTabClick != null) {
                    onTabClick.onSeachClick();
                }
                dismiss();
            }
        });
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTabClick != null) {
                    onTabClick.onBackClick();
                }
                dismiss();
            }
        });
        // The surrounding search area behaves like the title, so a tap on either one leads to
        // onSeachClick.
        RelativeLayout rel = view.findViewById(R.id.search_rel);
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTabClick != null) {
                    onTabClick.onSeachClick();
                }
                dismiss();
            }
        });

        mCategoryGroup = view.findViewById(R.id.categoryGroup);
        ImageView imageView = view.findViewById(R.id.dismissImage);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mCategoryGroup.setOnChickedlinster(new MyRadioGroup.onChickedlinster() {
            @Override
            public void onRadioButtonChicked(String text, int ViewId) {
                if (onTabClick != null) {
                    // The radio view id is lowered by one before it is passed on; for example, an
                    // id of 3 reaches the listener as 2. With no listener set, a pick neither
                    // notifies anyone nor closes the popup.
                    onTabClick.onTabClickListener(ViewId - 1);
                    dismiss();
                }
            }
        });

        return view;
    }

    /**
     * mCategoryGroup is assigned in onCreateContentView, so that method must have run before this
     * one is called.
     */
    public void setGroupChecked(int i) {
        mCategoryGroup.setChecked(i);
    }


    public interface onTabClick {
        /**
         * Receives the picked radio view id minus one.
         */
        void onTabClickListener(int i);

        void onSeachClick();

        void onBackClick();
    }
}
