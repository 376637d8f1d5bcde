/*
 * An AppCompatEditText that each of its constructors makes display-only: disabled, not focusable
 * and with no visible cursor, so it shows text but cannot be edited. It also holds an integer
 * typeface tag that callers set and read back; this class never interprets that tag itself.
 */
package com.brinoria.xrichtext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class DeletableEditText1 extends AppCompatEditText {

    public int getTypeFaceTag() {
        return typeFaceTag;
    }

    public void setTypeFaceTag(int typeFaceTag) {
        this.typeFaceTag = typeFaceTag;
    }

    private int typeFaceTag;

    public DeletableEditText1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same three calls appear in every constructor, so the field is read-only however it
        // is created.
        setEnabled(false);
        setFocusable(false);
        setCursorVisible(false);
    }

    public DeletableEditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
        setFocusable(false);
        setCursorVisible(false);
    }

    public DeletableEditText1(Context context) {
        super(context);
        setEnabled(false);
        setFocusable(false);
        setCursorVisible(false);
    }
}
