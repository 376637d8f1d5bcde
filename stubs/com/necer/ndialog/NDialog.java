package com.necer.ndialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.EditText;

/**
 * Stand-in for NDialog over Android's AlertDialog: a confirm dialog (which 1 for the positive
 * button, 0 for the negative), an input dialog and a choice list. The look setters are kept for
 * the callers and change nothing.
 */
public class NDialog {
    public static final int CONFIRM = 100;
    public static final int INPUT = 200;
    public static final int CHOICE = 300;

    private final Context context;
    private String title;
    private String message;
    private String positiveButtonText = "OK";
    private String negativeButtonText = "Cancel";
    private boolean cancelable = true;
    private String inputHintText;
    private String inputText;
    private int inputType;
    private String[] items;
    private OnConfirmListener onConfirmListener;
    private OnInputListener onInputListener;
    private OnChoiceListener onChoiceListener;

    public NDialog(Context context) {
        this.context = context;
    }

    public NDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public NDialog setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public NDialog setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public NDialog setCancleable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NDialog setInputHintText(String inputHintText) {
        this.inputHintText = inputHintText;
        return this;
    }

    public NDialog setInputText(String inputText) {
        this.inputText = inputText;
        return this;
    }

    public NDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public NDialog setItems(String[] items) {
        this.items = items;
        return this;
    }

    public NDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public NDialog setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
        return this;
    }

    public NDialog setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
        return this;
    }

    public NDialog setTitleColor(int color) {
        return this;
    }

    public NDialog setTitleSize(int size) {
        return this;
    }

    public NDialog setTitleCenter(boolean center) {
        return this;
    }

    public NDialog setMessageCenter(boolean center) {
        return this;
    }

    public NDialog setMessageSize(int size) {
        return this;
    }

    public NDialog setMessageColor(int color) {
        return this;
    }

    public NDialog setPositiveTextColor(int color) {
        return this;
    }

    public NDialog setNegativeTextColor(int color) {
        return this;
    }

    public NDialog setButtonCenter(boolean center) {
        return this;
    }

    public NDialog setButtonSize(int size) {
        return this;
    }

    public NDialog setInputHintTextColor(int color) {
        return this;
    }

    public NDialog setInputTextColor(int color) {
        return this;
    }

    public NDialog setInputTextSize(int size) {
        return this;
    }

    public NDialog setInputLineColor(int color) {
        return this;
    }

    public NDialog setItemGravity(int gravity) {
        return this;
    }

    public NDialog setItemColor(int color) {
        return this;
    }

    public NDialog setItemHeigh(int height) {
        return this;
    }

    public NDialog setItemSize(int size) {
        return this;
    }

    public NDialog setDividerHeigh(int height) {
        return this;
    }

    public NDialog setDividerColor(int color) {
        return this;
    }

    public NDialog setHasDivider(boolean hasDivider) {
        return this;
    }

    /**
     * The adapter is dropped: a CHOICE dialog lists only the setItems strings through
     * AlertDialog's own list.
     */
    public NDialog setAdapter(BaseAdapter adapter) {
        return this;
    }

    /** buttonCount 1 shows the positive button alone; a choice list has no buttons. */
    public AlertDialog create(int type, int buttonCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable);
        if (type == CHOICE) {
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onChoiceListener != null) onChoiceListener.onClick(items[which], which);
                }
            });
            return builder.create();
        }
        final EditText input = new EditText(context);
        if (type == INPUT) {
            input.setHint(inputHintText);
            input.setText(inputText);
            input.setInputType(inputType);
            builder.setView(input);
        } else {
            builder.setMessage(message);
        }
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(type, input, 1);
            }
        });
        if (buttonCount > 1) {
            builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    answer(type, input, 0);
                }
            });
        }
        return builder.create();
    }

    private void answer(int type, EditText input, int which) {
        if (type == INPUT) {
            if (onInputListener != null) onInputListener.onClick(input.getText().toString(), which);
        } else if (onConfirmListener != null) {
            onConfirmListener.onClick(which);
        }
    }

    public interface OnConfirmListener {
        void onClick(int which);
    }

    public interface OnInputListener {
        void onClick(String inputText, int which);
    }

    public interface OnChoiceListener {
        void onClick(String item, int which);
    }
}
