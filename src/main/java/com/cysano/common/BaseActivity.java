package com.cysano.common;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/** The maker's base screen: a screen may name a container for banners and one for its content. */
public class BaseActivity extends AppCompatActivity {

    public ViewGroup getBannerContainer() {
        return null;
    }

    public ViewGroup getContentContainer() {
        return null;
    }
}
