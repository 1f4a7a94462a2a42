package com.example.utilslibrary.utils.permission;

/**
 * 权限申请结果
 */
public interface KbPermissionListener {
    /**
     * 全部授予
     */
    void onPermit(int requestCode, String... permission);

    /**
     * 有被拒绝的
     */
    void onCancel(int requestCode, String... permission);
}
