package com.cysano.common.rate;

import android.app.Activity;

import com.cysano.common.feedback.FeedbackAction;
import com.cysano.common.feedback.view.UserFeelDialog;

/** Asks how the user likes the app; the positive answer opens the store page to rate it. */
public class RateHelper {

    public void showRateDialog(final Activity activity) {
        UserFeelDialog dialog = new UserFeelDialog(activity);
        dialog.setPositiveAction(new FeedbackAction() {
            @Override
            public void run() {
                RateUtils.INSTANCE.openAppMarket(activity);
            }
        });
        dialog.show();
    }
}
