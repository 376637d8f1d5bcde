package com.cysano.common.feedback;

/** What a feedback dialog's button does. */
public interface FeedbackAction {
    void run();
}
