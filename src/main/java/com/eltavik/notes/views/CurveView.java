/*
 * Draws a fixed S-shaped sample stroke scaled to the view's size. setSign and setSize store the
 * choice and redraw, and onDraw reads both each time.
 */
package com.eltavik.notes.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Previews a stroke of the pen (sign 1, black) or the eraser (sign 2, light grey) at its size. */
public class CurveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Any sign other than 2 draws black, the same as 1.
     */
    private int sign = 1;
    /**
     * Stroke width in pixels. It stays 0 until setSize is called, and Paint draws a width of 0 as
     * a hairline.
     */
    private int size;

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Round caps give the sample's ends the look of a round pen tip.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSign(int sign) {
        this.sign = sign;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(sign == 2 ? Color.LTGRAY : Color.BLACK);
        paint.setStrokeWidth(size);
        Path path = new Path();
        float w = getWidth();
        float h = getHeight();
        // The curve runs from 10% to 90% of the width, so on a 200 × 100 view it goes from (20,
        // 60) to (180, 40).
        path.moveTo(w * 0.1f, h * 0.6f);
        path.cubicTo(w * 0.35f, h * 0.1f, w * 0.65f, h * 0.9f, w * 0.9f, h * 0.4f);
        canvas.drawPath(path, paint);
    }
}
