// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnDismissListener (not served):
// told when a picker closes; the argument is the picker.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
