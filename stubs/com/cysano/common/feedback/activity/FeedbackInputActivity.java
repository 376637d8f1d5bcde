package com.cysano.common.feedback.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Stand-in for the maker's feedback screen, whose text goes to the maker's server: a text field,
 * with no server to send it to.
 */
public class FeedbackInputActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText input = new EditText(this);
        input.setMinLines(5);
        setContentView(input);
    }
}
