package com.eltavik.notes.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SimpleMonthView extends MonthView {
    private int circleRadius;
    public SimpleMonthView(Context context) {
        super(context);
        // The blur on o only draws with a software layer. Both are set here, before the first
        // draw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, o);
        o.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    /**
     * Divides before doubling: a min of 107 gives 21, then radius 42.
     */
    @Override
    protected void d() {
        //指定圆形尺寸
        circleRadius = (int) (Math.min(w, v) / 5) * 2;
        this.n.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void b(int x, int y) {

    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Filled, blurred circle painted with o.
        canvas.drawCircle(x + (w / 2), y + (v / 2), circleRadius, o);
        return false;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + (w / 2);
        int cy = y + (v / 2);
        // n is switched to STROKE in d(), so this is an outline with the same radius.
        canvas.drawCircle(cx, cy, circleRadius, n);

    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + w / 2;
        final float baselineY = y + this.x;
        // Selection takes precedence over scheme; e() is checked before d().
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.c()), cx , baselineY, q);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.c()), cx , baselineY, calendar.e() ? r : (calendar.d() ? p : i));

        } else {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, calendar.e() ? r : (calendar.d() ? h : i));

        }
    }
}
