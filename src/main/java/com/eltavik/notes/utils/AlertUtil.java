/*
 * Shows a rating prompt whose positive button hands the activity to RateUtils to open the store;
 * the negative button only closes the dialog.
 */
package com.eltavik.notes.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.cysano.common.rate.RateUtils;
import com.eltavik.notes.R;

/** Asks for a rating; yes opens the store page. */
public class AlertUtil {
    public static void showAlertDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.do_you_like_the_app)
                .setPositiveButton(R.string.rate_us, (dialog, which) -> RateUtils.INSTANCE.openAppMarket(activity))
                .setNegativeButton(R.string.not_really, null)
                .show();
    }
}
