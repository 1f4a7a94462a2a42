// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (not served):
// gets the picker's own title layout (setLayoutRes) once it is inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
