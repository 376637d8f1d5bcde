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
        // The blur on mSelectedPaint only draws with a software layer. Both are set here, before
        // the first draw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    /**
     * Divides before doubling: a min of 107 gives 21, then radius 42.
     */
    @Override
    protected void onPreviewHook() {
        //指定圆形尺寸
        circleRadius = (int) (Math.min(mItemWidth, mItemHeight) / 5) * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Filled, blurred circle painted with mSelectedPaint.
        canvas.drawCircle(x + (mItemWidth / 2), y + (mItemHeight / 2), circleRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + (mItemWidth / 2);
        int cy = y + (mItemHeight / 2);
        // mSchemePaint is switched to STROKE in onPreviewHook(), so this is an outline with the
        // same radius.
        canvas.drawCircle(cx, cy, circleRadius, mSchemePaint);

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        final float baselineY = y + mTextBaseLine;
        // Selection takes precedence over scheme; isCurrentDay() is checked before isCurrentMonth().
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx , baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx , baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint));

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint));

        }
    }
}
