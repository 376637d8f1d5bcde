package com.eltavik.notes.activity.memo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.eltavik.notes.R;

/** The drawer's action screen. Nothing tells what it shows, so it is the plainest screen. */
public class ActionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
    }
}
