/*
 * Text field that always shows a search icon on its left, and shows a clear icon on its right only
 * while it has focus and holds text; touching that icon empties the text. The focus and text
 * callbacks both feed setClearIconVisible, which redraws both icon slots. onTouchEvent checks the
 * right slot to know whether the icon is showing.
 */
package com.eltavik.notes.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.eltavik.notes.R;

public class EditText_Clear extends AppCompatEditText{
    private Drawable clearDrawable;
    private Drawable searchDrawable;

    public EditText_Clear(Context context) {
        super(context);
        initDrawables();
    }

    public EditText_Clear(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public EditText_Clear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }


    /**
     * Every constructor runs this after super. It starts with the search icon only, so the clear
     * icon first appears on the first focus or text change that meets its condition.
     */
    private void initDrawables() {
        clearDrawable=getResources().getDrawable(R.drawable.search_cancel);
        searchDrawable=getResources().getDrawable(R.drawable.search_search);
        setCompoundDrawablesWithIntrinsicBounds(searchDrawable,null,null,null);
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }


    /**
     * searchDrawable is passed each time because this call replaces all four slots. Using
     * intrinsic bounds also sets clearDrawable's bounds, which onTouchEvent reads for the icon
     * width.
     */
    private void setClearIconVisible(boolean visible) {
        setCompoundDrawablesWithIntrinsicBounds(searchDrawable,null,visible?clearDrawable:null,null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // While the clear icon shows, lifting a finger inside the strip one icon wide, just
                // left of the right padding, clears the text. For example, width 600, padding 20 and icon 48 give x 532..580.
                // The event still goes on to super.
                if (getCompoundDrawables()[2] != null && event.getX() <= (getWidth() - getPaddingRight())
                        && (event.getX() >= (getWidth() - getPaddingRight() - clearDrawable.getBounds().width()))) {
                    setText("");
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
