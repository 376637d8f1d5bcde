package com.eltavik.notes.activity;

import com.cysano.common.feedback.activity.FeedbackInputActivity;

/** The feedback screen of the other version: the maker's feedback input. */
public class FeedbackActivity extends FeedbackInputActivity {
}
