/*
 * Callback for a denied phone-call permission request: it only shows a toast through the owning
 * LandDetails screen.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import com.yanzhenjie.permission.Action;

import java.util.List;

class DenyCallPermissionAction implements Action<List<String>> {

    final LandDetails landDetails;

    DenyCallPermissionAction(LandDetails landDetails) {
        this.landDetails = landDetails;
    }

    @Override
    public void onAction(List<String> permissions) {
        landDetails.showToast("您拒绝了拨打电话权限");
    }
}
