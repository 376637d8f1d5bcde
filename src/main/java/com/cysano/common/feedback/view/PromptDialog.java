/*
 * Alert dialog that inflates a prompt layout with a message line and a close icon. The optional
 * text and background held in fields are applied once in onCreate, and tapping the icon dismisses
 * the dialog.
 */
package com.cysano.common.feedback.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysano.common.R;

public class PromptDialog extends AlertDialog {

    private String content;
    private LinearLayout backgroundLayout;
    private Integer backgroundResource = null;//背景图片的id
    private ImageView cancelButton;
    private TextView contentText;

    public PromptDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_layout);
        contentText = findViewById(R.id.tv_content_prompt);
        // A null content keeps whatever text the layout itself defines.
        if (content != null) {
            contentText.setText(content);
        }

        backgroundLayout = findViewById(R.id.ll_background_feel);
        // The Integer is boxed so that null can mean no override; a non-null value is used as a
        // drawable resource id.
        if (backgroundResource != null) {
            backgroundLayout.setBackgroundResource(backgroundResource);
        }

        cancelButton = findViewById(R.id.iv_cancel_prompt);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptDialog.this.dismiss();
            }
        });

        try {
            // Clearing the window background leaves the inflated layout's own background to show;
            // any exception here is printed and ignored.
            getWindow().setBackgroundDrawable(null);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
