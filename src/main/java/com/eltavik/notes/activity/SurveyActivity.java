package com.eltavik.notes.activity;

import android.content.Context;
import android.content.Intent;

import com.cysano.adadapter.BaseWebViewActivity;

/**
 * The survey page. No survey server is reachable here, so the page is blank; leaving it counts as
 * a finished survey.
 */
public class SurveyActivity extends BaseWebViewActivity {
    private static OnSurveyFinishedListener onSurveyFinishedListener;

    public interface OnSurveyFinishedListener {
        void onSurveyFinished(SurveyActivity activity);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SurveyActivity.class).putExtra("webUrl", "about:blank"));
    }

    public static void setOnSurveyFinishedListener(OnSurveyFinishedListener listener) {
        onSurveyFinishedListener = listener;
    }

    @Override
    public void finish() {
        super.finish();
        if (onSurveyFinishedListener != null) {
            onSurveyFinishedListener.onSurveyFinished(this);
            onSurveyFinishedListener = null;
        }
    }
}
