package com.eltavik.notes.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SimpleWeekView extends WeekView {
    /**
     * 圆形半径
     */
    private int circleRadius;

    public SimpleWeekView(Context context) {
        super(context);
        // A software layer is needed for the blur mask on o to apply.
        setLayerType(View.LAYER_TYPE_SOFTWARE, o);
        o.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }


    @Override
    protected void d() {
        // Integer division first: a min of 107 gives 21, then radius 42.
        circleRadius = Math.min(w, v) / 5 * 2;
        n.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // No row offset: center y is v / 2 from the view top.
        canvas.drawCircle(x + (w / 2), v / 2, circleRadius, o);
        return false;
    }


    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        // Outline circle, since d() set n to STROKE.
        canvas.drawCircle(x + (w / 2), v / 2, circleRadius, n);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = this.x;
        int cx = x + w / 2;
        // Selection wins over scheme; only e() changes the paint in the other branches.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, q);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY,  calendar.e() ? r : (calendar.d() ? p : p));

        } else {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, calendar.e() ? r :
                    (calendar.d() ? h : h));

        }
    }
}
