/*
 * Month grid cell renderer for the calendar library's MonthView. A selected day gets a filled
 * circle, a day with a scheme gets its scheme string drawn as a small label near the cell's top
 * right, and each day number is drawn with a paint chosen by selection, scheme and month.
 * onPreviewHook sizes the circle from the cell size before drawing, and the constructor derives
 * the label offsets from dp values and font metrics.
 */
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

        // dpToPx rounds half up. At density 2.625, 10 dp gives 26.25 + 0.5 = 26.75, cast to 26,
        // and 3 dp gives 8.
        topOffset = dpToPx(getContext(), 10);
        schemeOffset = dpToPx(getContext(), 3);

        Paint.FontMetrics fontMetrics = schemePaint.getFontMetrics();
        // Label baseline offset from the cell top, taken from schemePaint's font metrics at its
        // default text size: the descent is subtracted from topOffset, then half the line height
        // (bottom minus top) and 1 dp are added.
        float baseLine = topOffset - fontMetrics.descent;
        schemeTextY = baseLine + (fontMetrics.bottom - fontMetrics.top) / 2 + dpToPx(getContext(), 1);

        // BlurMaskFilter draws only on a software layer, so the layer is set before the filter is
        // applied to schemePaint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint);
        schemePaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }


    @Override
    protected void onPreviewHook() {
        // Integer division floors before doubling: a cell of 150 by 120 gives 120 / 5 = 24, so the
        // radius is 48.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The circle is centered in the cell, measured from row top y, and filled with
        // mSelectedPaint.
        canvas.drawCircle(x + (mItemWidth / 2), y + (mItemHeight / 2), circleRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        schemePaint.setColor(calendar.getSchemeColor());
        // Left start of the label. With mItemWidth 150, schemeOffset 8, topOffset 26 and text
        // width 40 it starts at x + 150 - 8 - 13 - 20 = x + 109.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeOffset - topOffset / 2 - measureTextWidth(calendar.getScheme()) / 2,
                y+schemeOffset + schemeTextY, textPaint);
    }

    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        final float baselineY = y + mTextBaseLine;
        // Selection wins over scheme. In both other branches isCurrentDay() chooses
        // mCurDayTextPaint before isCurrentMonth() is checked.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx , baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx , baselineY,  calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint));
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay()? mCurDayTextPaint :(calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint));
        }
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
