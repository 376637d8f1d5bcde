/*
 * The dots sit on a square grid centred in the view. A touch adds any dot within reach, in the
 * order reached. onDraw links the touched dots and trails a segment to the finger. The listener
 * given to startWork gets the string once each time the finger lifts.
 */
package com.eltavik.notes.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 dot pattern. It draws the dots and the line to the finger; when the finger lifts it hands
 * the touched dots to GetPwd, one character each ("1" to "9", row by row) in the order touched, and
 * clears.
 */
public class PwdGestureView extends View {
    /**
     * Dot indexes 0 to 8 in touch order; each dot appears at most once, and the list is emptied
     * when the finger lifts.
     */
    private final List<Integer> touched = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last touch position, where the trailing line ends.
     */
    private float fingerX;
    private float fingerY;
    /**
     * Null until startWork is called; without it a finished pattern is dropped.
     */
    private GetPwd getPwd;

    public interface GetPwd {
        void onGetPwd(String pwd);
    }

    public PwdGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#3F8CE8"));
        linePaint.setStrokeWidth(8);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startWork(GetPwd getPwd) {
        this.getPwd = getPwd;
    }

    /**
     * Side of one cell, a third of the shorter side, so the grid stays square; on a 300 × 450 view
     * it is 100.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float dotX(int dot) {
        // Left margin (width − 3·cell)/2, plus the column dot % 3 at mid-cell. On a 300 × 450
        // view, dot 4 gets x = 0 + 1.5·100 = 150.
        return (getWidth() - 3 * cell()) / 2 + (dot % 3 + 0.5f) * cell();
    }

    private float dotY(int dot) {
        // Top margin plus the row dot / 3 at mid-cell. On a 300 × 450 view, dot 4 gets y = 75 +
        // 150 = 225.
        return (getHeight() - 3 * cell()) / 2 + (dot / 3 + 0.5f) * cell();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                for (int dot = 0; dot < 9; dot++) {
                    // A dot counts when the finger is within 0.3 of a cell of its centre, which is
                    // 30 px for a 100 px cell. One event can add several dots, in index order.
                    if (!touched.contains(dot) && Math.hypot(fingerX - dotX(dot), fingerY - dotY(dot)) < cell() * 0.3) {
                        touched.add(dot);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder pwd = new StringBuilder();
                for (int dot : touched) {
                    // The dot index plus one, so dot 0 gives "1" and dot 8 gives "9".
                    pwd.append(dot + 1);
                }
                // Emptied before the callback runs, so the next touch starts a new pattern.
                touched.clear();
                // A lift that touched no dot sends nothing.
                if (pwd.length() > 0 && getPwd != null) {
                    getPwd.onGetPwd(pwd.toString());
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < touched.size(); i++) {
            int dot = touched.get(i);
            // Each touched dot links to the next, and the last one links to the finger. After a
            // lift the list is empty, so no line remains.
            float endX = i + 1 < touched.size() ? dotX(touched.get(i + 1)) : fingerX;
            float endY = i + 1 < touched.size() ? dotY(touched.get(i + 1)) : fingerY;
            canvas.drawLine(dotX(dot), dotY(dot), endX, endY, linePaint);
        }
        for (int dot = 0; dot < 9; dot++) {
            // Touched dots take the line's colour and the others are grey; each dot's radius is
            // 0.12 of a cell.
            dotPaint.setColor(touched.contains(dot) ? Color.parseColor("#3F8CE8") : Color.GRAY);
            canvas.drawCircle(dotX(dot), dotY(dot), cell() * 0.12f, dotPaint);
        }
    }
}
