/*
 * Popup window whose content view is inflated from the college_concat_edit_pop layout through
 * BasePopupWindow's createPopupById helper.
 */
package com.example.greencollege.ui.pop;

import android.content.Context;
import android.view.View;

import com.example.greencollege.R;

import razerdp.basepopup.BasePopupWindow;

public class ConcatPop extends BasePopupWindow{
    public ConcatPop(Context context) {
        super(context);
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.college_concat_edit_pop);
    }
}
