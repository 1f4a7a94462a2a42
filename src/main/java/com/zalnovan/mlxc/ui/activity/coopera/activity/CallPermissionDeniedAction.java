/*
 * Handles a refused phone-call permission by only asking the owning detail activity to show a
 * toast that says the user denied the call permission.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import com.yanzhenjie.permission.Action;

import java.util.List;

/*
 * 申请权限失败
 * */
class CallPermissionDeniedAction implements Action<List<String>> {
    private final CoopGardenDetailActivity activity;

    CallPermissionDeniedAction(CoopGardenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        activity.showToast("您拒绝了拨打电话权限");
    }
}
