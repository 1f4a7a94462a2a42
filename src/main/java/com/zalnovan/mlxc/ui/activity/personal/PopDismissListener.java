/*
 * Restores full brightness when the rejection popup built by LandCheckCallback closes, then
 * dismisses it through the wrapper.
 */
package com.zalnovan.mlxc.ui.activity.personal;

import android.widget.PopupWindow;

import com.example.utilslibrary.utils.PopWindowUtil;

class PopDismissListener implements PopupWindow.OnDismissListener {
    final LandCheckCallback callback;
    final PopWindowUtil popWindowUtil;

    PopDismissListener(LandCheckCallback landCheckCallback, PopWindowUtil popWindowUtil) {
        callback = landCheckCallback;
        this.popWindowUtil = popWindowUtil;
    }

    @Override
    public void onDismiss() {
        // A level of 1.0 undoes the 0.7 shade that was set when the popup was built.
        popWindowUtil.setShadeLevl(1.0f);
        popWindowUtil.dismiss();
    }
}
