package com.cysano.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.cysano.adadapter.AdListener;

/** Stand-in for the maker's ad manager (an ad service): no banner is loaded into the container. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadBanner(String adId, Activity activity, ViewGroup container, int type, AdListener listener) {
    }
}
