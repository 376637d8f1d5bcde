/*
 * Serves as the rationale step of an AndPermission request. It names the requested permissions in
 * a dialog, and its two buttons either resume the request or drop it.
 */
package com.eltavik.notes.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.eltavik.notes.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/** Tells why the editor asks for a permission before asking again; cancel drops the request. */
public class NoteBgHelper implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // transformText turns permission strings into readable names, which are joined with commas
        // and fill the message's format argument.
        String names = TextUtils.join(", ", Permission.transformText(context, permissions));
        new AlertDialog.Builder(context)
                .setTitle(R.string.permission_title)
                .setMessage(context.getString(R.string.permission_rationale, names))
                .setPositiveButton(R.string.go_on, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the held request, so the system prompt appears again.
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the request without asking again.
                        executor.cancel();
                    }
                })
                .show();
    }
}
