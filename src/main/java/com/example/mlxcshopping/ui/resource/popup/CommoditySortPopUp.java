/*
 * Shows four sort options in a popup. A tap on any of them parses that view's tag as an integer,
 * hands it to a ClickListener and closes the popup.
 */
package com.example.mlxcshopping.ui.resource.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.mlxcshopping.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 资源界面排序的pop
 */
public class CommoditySortPopUp extends BasePopupWindow implements View.OnClickListener {
    TextView mAscending, mDescending,mTime,mDistance;
    private ClickListener clickListener;

    public CommoditySortPopUp(Context context, ClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateContentView() {
        View view = createPopupById(R.layout.shop_sort_pop);
        mAscending = view.findViewById(R.id.ascending);
        mAscending.setOnClickListener(this);
        mDescending = view.findViewById(R.id.descending);
        mDescending.setOnClickListener(this);
        mTime = view.findViewById(R.id.time);
        mTime.setOnClickListener(this);
        mDistance = view.findViewById(R.id.distance);
        mDistance.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The sort code comes from each view's tag in the layout, not from this class; for
        // example, a tag of "2" reaches the listener as 2.
        int id = view.getId();
        if (id == R.id.ascending) {
            // Concatenating with an empty string turns the tag into text, so a view without a tag
            // would give "null" and parseInt would throw NumberFormatException.
            clickListener.OnItemClickListener(Integer.parseInt(mAscending.getTag() + ""));
        } else if (id == R.id.descending) {
            clickListener.OnItemClickListener(Integer.parseInt(mDescending.getTag() + ""));
        } else if (id == R.id.time) {
            clickListener.OnItemClickListener(Integer.parseInt(mTime.getTag() + ""));
        } else if (id == R.id.distance) {
            clickListener.OnItemClickListener(Integer.parseInt(mDistance.getTag() + ""));
        }
        // Dismisses after every click, whichever option was chosen.
        dismiss();
    }

    public interface ClickListener {
        void OnItemClickListener(Integer mTextView);
    }


}
