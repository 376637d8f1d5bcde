package com.cysano.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The maker's splash screen: shows getSplashImageResId(), then starts getNextActivityClass() and
 * finishes. Its splash ad is a plain stand-in: no ad is shown.
 */
public abstract class BaseSplashAdActivity extends Activity {
    private static final long SPLASH_MILLIS = 1500;

    public abstract int getSplashImageResId();

    public abstract Class getNextActivityClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(getSplashImageResId());
        setContentView(splash);
        splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(BaseSplashAdActivity.this, getNextActivityClass()));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
