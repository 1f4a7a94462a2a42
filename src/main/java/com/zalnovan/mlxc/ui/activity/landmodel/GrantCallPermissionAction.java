/*
 * Callback for a granted phone-call permission request: it dials the stored number through
 * LandDetails.call and logs the event, and ignores the permissions list.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.util.Log;

import com.yanzhenjie.permission.Action;

import java.util.List;

class GrantCallPermissionAction implements Action<List<String>> {

    final LandDetails landDetails;
    final String number;

    GrantCallPermissionAction(LandDetails landDetails, String number) {
        this.landDetails = landDetails;
        this.number = number;
    }

    @Override
    public void onAction(List<String> permissions) {
        landDetails.call(number);
        Log.i("AA","权限onAction---");
    }
}
