package com.eltavik.notes.activity;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the ad page of the home tab's floating ad (an ad service): no ad is shown. */
public class EventAdAvtivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
