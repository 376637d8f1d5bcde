/*
 * Permission-request dialog assembled through its nested Builder. The builder collects the
 * message, button labels, confirm and cancel listeners and layout flags. Because the constructor
 * is private, build() creates the instance and copies these values into its private fields. The
 * values are applied only in onCreate, which runs when the dialog is first shown. A button with an
 * empty label is hidden. Tapping a visible button calls its ConfirmListener with that label and
 * then dismisses, and dismiss forwards to an optional DismissListener after closing.
 */
package com.cysano.common.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysano.common.R;

public class ApplyPermissionDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
    private static final String tag = ApplyPermissionDialog.class.getCanonicalName();

    private TextView okButton;
    private TextView cancelButton;
    private TextView messageView;
    /**
     * Row that holds the checkbox; it is visible only when showNotTip is true.
     */
    LinearLayout notTipLayout;
    private CheckBox checkBox;


    private ApplyPermissionDialog(Context context) {
        // Uses the RateDialogTheme style; in the shown code it is called only from
        // Builder.build().
        super(context, R.style.RateDialogTheme);
    }


    private ConfirmListener confirmListener;
    private ConfirmListener cancelListener;
    private DismissListener dismissListener;
    private String message;
    private String okText;
    private String cancelText;
    private boolean bottomSheet;
    private boolean showNotTip;

    /**
     * Defaults to false, so outside taps do not cancel the dialog unless the builder enables it.
     */
    private boolean canceledOnTouchOutside;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_permission_layout);

        setCanceledOnTouchOutside(canceledOnTouchOutside);

        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        messageView = findViewById(R.id.messageTextView);
        notTipLayout = findViewById(R.id.ll_notTip);
        checkBox = findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(this);

        if (showNotTip) {
            notTipLayout.setVisibility(View.VISIBLE);
        } else {
            notTipLayout.setVisibility(View.GONE);
        }

        // The ok button gets confirmListener and the cancel button gets cancelListener. Both go
        // through the same binding, so each reports its own label as the permission argument.
        bindButton(okButton, okText, confirmListener);
        bindButton(cancelButton, cancelText, cancelListener);
        messageView.setText(message);

        setBottomLayout(bottomSheet);

        Log.d(tag, "onCreate");
    }


    @Override
    public void dismiss() {
        // super.dismiss() runs first, so the listener is notified after the dialog has already
        // been dismissed.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }

    }

    private void bindButton(TextView postive, final String postiveText, final ConfirmListener listener) {
        // A null or empty label hides the button entirely. For example, a builder that never
        // called setCancelButton shows only the ok button.
        if (!TextUtils.isEmpty(postiveText)) {
            postive.setText(postiveText);
            postive.setVisibility(View.VISIBLE);
            postive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the tap does nothing and the dialog stays open.
                    // Otherwise the listener runs before dismiss, and dismiss then also triggers
                    // the DismissListener.
                    if (listener != null) {
                        listener.onPermissionClick(ApplyPermissionDialog.this, postiveText);
                        ApplyPermissionDialog.this.dismiss();
                    }
                }
            });
        } else {
            postive.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the checkbox found in onCreate, so this is only valid once the dialog has been shown.
     */
    public boolean isNotTipChecked() {
        return checkBox.isChecked();
    }


    /**
     * When ifShow is false the window is left unchanged. When it is true, the dialog is stretched
     * to full width with content height, anchored at the bottom and given the bottom animation.
     */
    public void setBottomLayout(boolean ifShow) {

        if (ifShow) {
            Window window = getWindow();

            if (null != window) {
                // 设置无padding
                window.getDecorView().setPadding(0, 0, 0, 0);

                // The attributes are read, edited and written back with setAttributes, which is
                // what makes the new width and height take effect.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                window.setAttributes(params);
                // 设置dialog位于底部
                window.setGravity(Gravity.BOTTOM);
                // 设置动画
                window.setWindowAnimations(R.style.Animation_Bottom);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }


    /**
     * Mutable collector for dialog settings; each setter returns the builder for chaining. Fields
     * left unset keep Java defaults: null strings and listeners, false flags.
     */
    public static final class Builder {

        private Context context;
        private ConfirmListener confirmListener;
        private ConfirmListener cancelListener;
        private DismissListener dismissListener;
        private String message;
        private String okText;
        private String cancelText;
        private boolean bottomSheet;
        private boolean showNotTip;
        private boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOkButton(String okText, ConfirmListener listener) {
            this.okText = okText;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(String cancelText, ConfirmListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBottomSheet(boolean bottomSheet) {
            this.bottomSheet = bottomSheet;
            return this;
        }

        public Builder setNotTipShown(boolean showNotTip) {
            this.showNotTip = showNotTip;
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ApplyPermissionDialog build() {
            // Each build() makes a fresh dialog, so one builder can produce several independent
            // dialogs.
            ApplyPermissionDialog sampleRateDialog = new ApplyPermissionDialog(context);
            sampleRateDialog.confirmListener = this.confirmListener;
            sampleRateDialog.cancelListener = this.cancelListener;
            sampleRateDialog.dismissListener = this.dismissListener;
            sampleRateDialog.message = this.message;
            sampleRateDialog.okText = this.okText;
            sampleRateDialog.cancelText = this.cancelText;
            sampleRateDialog.bottomSheet = this.bottomSheet;
            sampleRateDialog.canceledOnTouchOutside = this.canceledOnTouchOutside;
            sampleRateDialog.showNotTip = this.showNotTip;
            return sampleRateDialog;
        }

        /**
         * Builds and shows in one call, and returns the shown dialog so the caller can query it
         * later, for example with isNotTipChecked.
         */
        public ApplyPermissionDialog show() {
            ApplyPermissionDialog sampleRateDialog = build();
            sampleRateDialog.show();
            return sampleRateDialog;
        }
    }

    public interface ConfirmListener {
        void onPermissionClick(ApplyPermissionDialog dialog, String permission);
    }

    public interface DismissListener {
        void onDismiss(ApplyPermissionDialog dialog);
    }
}
