/*
 * Names the blocked permissions in a dialog. The positive button opens the app's system settings
 * page through AndPermission, and the negative button only closes the dialog.
 */
package com.eltavik.notes.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.eltavik.notes.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/** For permissions refused for good: offers the app's settings page, where they can be allowed. */
public class PermissionSetting {
    /**
     * The activity hosts the dialog and also starts the settings screen.
     */
    private final Activity activity;

    public PermissionSetting(Activity activity) {
        this.activity = activity;
    }

    public void showSetting(List<String> permissions) {
        // Readable permission names, joined with commas, fill the message's format argument.
        String names = TextUtils.join(", ", Permission.transformText(activity, permissions));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(activity.getString(R.string.permission_setting, names))
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves the app for its settings page; whether the permissions were then
                        // allowed is not reported back here.
                        AndPermission.permissionSetting(activity).execute();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
