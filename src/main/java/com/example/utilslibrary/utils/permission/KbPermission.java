/*
 * Requests runtime permissions through a builder. with() captures the Activity, the setters store
 * the request code, permissions and listener, and send() either reports success at once or hands
 * off to a retained RequestFragment that has no view. The fragment is looked up or added under one
 * fixed tag, so every builder on the same Activity shares it. It keeps a listener per request code
 * until the result arrives, then calls onPermit only when every result is granted and onCancel
 * otherwise.
 */
package com.example.utilslibrary.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 运行时权限申请：KbPermission.with(activity).requestCode(100).permission(...).callBack(listener).send()。
 * 已全部授予时直接回调 onPermit；否则由一个不显示的 Fragment 发起申请并接收结果。
 */
public class KbPermission {
    private static final String FRAGMENT_TAG = "KbPermissionFragment";

    private final Activity activity;
    private int requestCode;
    private String[] permissions;
    private KbPermissionListener listener;

    private KbPermission(Activity activity) {
        this.activity = activity;
    }

    public static KbPermission with(Activity activity) {
        return new KbPermission(activity);
    }

    public KbPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public KbPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public KbPermission callBack(KbPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void send() {
        // Below API 23, or when every permission is already granted, the callback runs
        // synchronously and no fragment is created. On API 23 and up, permission() must be called
        // before send() because isGranted loops over the array.
        if (!KbPermissionUtils.needRequestPermission() || KbPermissionUtils.isGranted(activity, permissions)) {
            if (listener != null) {
                listener.onPermit(requestCode, permissions);
            }
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitAllowingStateLoss still commits after state is saved.
            // executePendingTransactions then attaches the fragment right away, so request() can
            // call requestPermissions on it.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment.request(requestCode, permissions, listener);
    }

    /**
     * 代页面申请权限并把结果交给监听
     */
    public static class RequestFragment extends Fragment {
        /**
         * Keyed by request code, so two pending requests with the same code overwrite each other's
         * listener.
         */
        private final android.util.SparseArray<KbPermissionListener> listeners = new android.util.SparseArray<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained across configuration changes, so the listener map survives a rotation while
            // the system dialog is showing.
            setRetainInstance(true);
        }

        void request(int requestCode, String[] permissions, KbPermissionListener listener) {
            listeners.put(requestCode, listener);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            KbPermissionListener listener = listeners.get(requestCode);
            // Removed before any callback so each request code reports once. A result with no
            // stored listener is ignored.
            listeners.remove(requestCode);
            if (listener == null) {
                return;
            }
            // A single denial is enough to cancel. For example, results {GRANTED, DENIED} call
            // onCancel with all the requested permissions.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listener.onCancel(requestCode, permissions);
                    return;
                }
            }
            // An empty result array means the permission request was interrupted, and it is
            // treated as a denial.
            if (grantResults.length == 0) {
                listener.onCancel(requestCode, permissions);
                return;
            }
            listener.onPermit(requestCode, permissions);
        }
    }
}
