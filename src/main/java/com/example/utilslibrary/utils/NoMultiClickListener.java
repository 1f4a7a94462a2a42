/*
 * Abstract click listener whose onClick does nothing; subclasses implement onNoMultiClick.
 */
package com.example.utilslibrary.utils;

import android.view.View;

public abstract class NoMultiClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    public abstract void onNoMultiClick(View v);
}
