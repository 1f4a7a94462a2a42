/*
 * Callback contract for permission requests, reporting granted and failed permission lists, plus
 * success.
 */
package com.example.utilslibrary.utils;

import java.util.List;

/**
 * 权限申请监听
 */
public interface PermissionListener {

    void onGranted(List<String> permissionList);

    void onFail(List<String> permissionList);

    void onSuccess();

}
