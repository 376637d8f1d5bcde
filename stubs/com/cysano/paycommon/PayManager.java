package com.cysano.paycommon;

import android.app.Activity;

/**
 * Stand-in for the maker's billing service: no purchase and no mini program can be opened here, so
 * the app stays unpaid.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void purchase(Activity activity) {
    }

    public void openMiniProgram(Activity activity) {
    }

    public void refreshPurchaseState() {
    }
}
