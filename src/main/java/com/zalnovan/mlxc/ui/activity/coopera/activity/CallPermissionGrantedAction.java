/*
 * Holds one phone number and handles a granted phone-call permission: it has the detail activity
 * dial that number at once and then writes a log line.
 */
package com.zalnovan.mlxc.ui.activity.coopera.activity;

import android.util.Log;

import com.yanzhenjie.permission.Action;

import java.util.List;

/*
* 申请权限成功
* @ param number 电话号码
* */
class CallPermissionGrantedAction implements Action<List<String>> {
    private final String number;
    private final CoopGardenDetailActivity activity;

    CallPermissionGrantedAction(CoopGardenDetailActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onAction(List<String> permissions) {
        activity.call(number);
        Log.i("AA", "权限onAction---");
    }
}
