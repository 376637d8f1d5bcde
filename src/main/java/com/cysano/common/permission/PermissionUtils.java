package com.cysano.common.permission;

import android.app.Activity;

import com.cysano.common.callback.PermissionCallback;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionUtils {

    /**
     * Asks Android for permission; the answer reaches callback with requestCode. showRationale is
     * the caller's choice of an explanation first, which this request does not show.
     */
    public static void requestPermission(Activity activity, String permission, final int requestCode,
                                         final PermissionCallback callback, boolean showRationale) {
        AndPermission.with(activity)
                .permission(permission)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        callback.onResult(true, requestCode);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        callback.onResult(false, requestCode);
                    }
                })
                .start();
    }
}
