/*
 * Alert dialog offering a two-button feedback choice. onCreate inflates the layout and applies any
 * stored button labels, message text and background. It wires each button to run its
 * FeedbackAction, if one is set, and then dismiss. The click handlers read the action fields at
 * click time, so an action stored after the dialog is shown is still used.
 */
package com.cysano.common.feedback.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysano.common.R;
import com.cysano.common.feedback.FeedbackAction;

public class UserFeelDialog extends AlertDialog {

    private TextView positiveButton;
    private TextView negativeButton;
    private LinearLayout backgroundLayout;
    /**
     * Null keeps the layout's own background; a non-null value is treated as a drawable resource
     * id.
     */
    private Integer backgroundResource = null;//背景图片的id

    private String positiveText;
    private String negativeText;
    private FeedbackAction positiveAction;
    private FeedbackAction negativeAction;
    private String content;
    private TextView contentView;

    public UserFeelDialog(@NonNull Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
    }

    public void setPositiveAction(FeedbackAction positiveAction) {
        this.positiveAction = positiveAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_feel_layout);
        positiveButton = findViewById(R.id.tv_positive_feel);
        // A null label leaves the layout's default text on the button.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before dismiss, so it executes while the dialog is still
                // showing; with no action set, the tap only closes the dialog.
                if ( positiveAction != null ) {
                    positiveAction.run();
                }
                UserFeelDialog.this.dismiss();
            }
        });
        negativeButton = findViewById(R.id.tv_negative_feel);
        if (negativeText != null) {
            negativeButton.setText(negativeText);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( negativeAction != null ) {
                    negativeAction.run();
                }
                UserFeelDialog.this.dismiss();
            }
        });

        contentView = findViewById(R.id.tv_content_feel);
        if ( content != null ) {
            contentView.setText(content);
        }

        backgroundLayout = findViewById(R.id.ll_background_feel);
        if (backgroundResource != null) {
            backgroundLayout.setBackgroundResource(backgroundResource);
        }

        try {
            // Removing the window background lets the inflated layout's background show alone;
            // exceptions are printed and ignored.
            getWindow().setBackgroundDrawable(null);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
