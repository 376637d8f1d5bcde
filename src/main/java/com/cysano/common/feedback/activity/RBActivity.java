/*
 * Base activity that runs ActivityInitializer on itself before AppCompatActivity's own onCreate,
 * so that initialization happens ahead of the framework's setup.
 */
package com.cysano.common.feedback.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.cysano.common.utils.ActivityInitializer;

/**
 * 基类Activity，在super.onCreate之前先进行初始化。
 */
public class RBActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //在super.onCreate之前初始化
        init(this);
        super.onCreate(savedInstanceState);
    }

    private void init(Activity activity) {
        try {
            ActivityInitializer.initialize(this);
        } catch (Exception e) {
            // Any failure is printed and swallowed, so onCreate still goes on to super.onCreate.
            e.printStackTrace();
        }
    }
}
