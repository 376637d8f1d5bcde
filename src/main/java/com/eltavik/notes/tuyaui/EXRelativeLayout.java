/*
 * Relative layout that never intercepts its children's touches but consumes every touch that
 * reaches it. A press within 10px of its right edge sets nearRightEdge and DrawView's shared
 * touchState to 1.
 */
package com.eltavik.notes.tuyaui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.eltavik.notes.views.DrawView;

public class EXRelativeLayout extends RelativeLayout {
    private float touchX;
    private boolean nearRightEdge;

    public EXRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EXRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EXRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every action returns false, so children always receive the events first.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is measured in this view's coordinates. Returning true below keeps this layout
        // receiving the rest of the gesture.
        touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch started within 10px of the right edge
                if (Math.abs(touchX - getWidth()) < 10) {
                    // For example, with a width of 1080, a press at x=1075 gives 5 < 10 and sets
                    // both flags, while x=1065 gives 15.
                    nearRightEdge = true;
                    DrawView.touchState = 1;
                } else {
                    // A press elsewhere clears nearRightEdge but leaves DrawView.touchState
                    // unchanged.
                    nearRightEdge = false;
                }
                break;
        }
        return true;
    }
}
