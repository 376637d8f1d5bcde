package com.eltavik.notes.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class MeiZuMonthView extends MonthView {

    private int circleRadius;
    private Paint textPaint = new Paint();
    private Paint schemePaint = new Paint();
    private float topOffset;
    private int schemeOffset;
    private float schemeTextY;




    public MeiZuMonthView(Context context) {
        super(context);
        textPaint.setTextSize(dpToPx(context, 20));//设定文本大小
        textPaint.setColor(Color.RED);//设定文本颜色
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setFakeBoldText(true);


        schemePaint.setAntiAlias(true);//抗锯齿
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setFakeBoldText(true);

        topOffset = dpToPx(getContext(), 10);
        schemeOffset = dpToPx(getContext(), 3);

        // Metrics come from schemePaint at its default text size, not textPaint's 20dp. The label
        // offset is topOffset minus descent, plus half the line height, plus 1dp.
        Paint.FontMetrics fontMetrics = schemePaint.getFontMetrics();
        float baseLine = topOffset - fontMetrics.descent;
        schemeTextY = baseLine + (fontMetrics.bottom - fontMetrics.top) / 2 + dpToPx(getContext(), 1);

        // Blur mask filters need a software layer; hardware-accelerated drawing does not apply
        // them.
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint);
        schemePaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }


    @Override
    protected void d() {
        // Integer math divides before doubling: a min of 107 gives 107/5 = 21, then 42.
        circleRadius = Math.min(w, v) / 5 * 2;
        n.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void b(int x, int y) {

    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + (w / 2), y + (v / 2), circleRadius, o);
        return false;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        // The color goes to schemePaint, but the text below is drawn with textPaint, so it does
        // not change the label's color.
        schemePaint.setColor(calendar.h());
        // Left start of the label. With w 150, schemeOffset 8, topOffset 26 and text width 40 it
        // starts at x + 150 - 8 - 13 - 20 = x + 109.
        canvas.drawText(calendar.g(), x + w - schemeOffset - topOffset / 2 - measureTextWidth(calendar.g()) / 2,
                y+schemeOffset + schemeTextY, textPaint);
    }

    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + w / 2;
        final float baselineY = y + this.x;
        // Selection wins over scheme. In both other branches e() chooses r before d() is checked.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.c()), cx , baselineY, q);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.c()), cx , baselineY,  calendar.e() ? r : (calendar.d() ? p : i));
        } else {
            canvas.drawText(String.valueOf(calendar.c()), cx, baselineY, calendar.e()? r :(calendar.d() ? h : i));
        }
    }

    /**
     * Rounds half up: 10dp at density 2.625 is 26.25 + 0.5, which truncates to 26.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
