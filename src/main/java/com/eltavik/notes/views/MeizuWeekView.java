/*
 * Week row renderer for the calendar library's WeekView. It draws like the month renderer but with
 * a single row, so every y position is measured from the view top rather than from a row offset. A
 * selected day gets a filled circle sized in onPreviewHook, a day with a scheme gets its scheme
 * string as a label near the cell's top right, and each day number's paint depends on selection,
 * scheme and current day.
 */
package com.eltavik.notes.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class MeizuWeekView extends WeekView {
    /**
     * 圆形半径
     */
    private int circleRadius;

    private Paint textPaint = new Paint();
    private Paint schemePaint = new Paint();
    private float topOffset;
    private int schemeOffset;
    private float schemeTextY;

    public MeizuWeekView(Context context) {
        super(context);
        textPaint.setTextSize(dpToPx(context, 20));//设定文本大小
        textPaint.setColor(Color.RED);//设定文本颜色
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setFakeBoldText(true);

        schemePaint.setAntiAlias(true);//抗锯齿
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        // Starting color only; each label draw overwrites it with calendar.getSchemeColor().
        schemePaint.setColor(0xFFED5353);
        schemePaint.setFakeBoldText(true);

        // Pixel offsets come from dp via dpToPx, which adds 0.5 before the cast: 3 dp at density 3
        // gives 9.5, stored as 9.
        topOffset = dpToPx(getContext(), 10);
        schemeOffset = dpToPx(getContext(), 3);

        Paint.FontMetrics fontMetrics = schemePaint.getFontMetrics();
        float baseLine = topOffset - fontMetrics.descent;
        // schemeTextY is fixed once here, so the label's vertical position does not follow later
        // changes to either paint's text size.
        schemeTextY = baseLine + (fontMetrics.bottom - fontMetrics.top) / 2 + dpToPx(getContext(), 1);

        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint);
        schemePaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));


    }



    /**
     * 绘制标记文字,文字距离右边的边距需要计算
     */

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        schemePaint.setColor(calendar.getSchemeColor());
        // The label's x lands left of the right cell edge by schemeOffset, half of topOffset and
        // half the text width. The width is measured with textPaint, the paint the label is drawn
        // with. Its y is schemeOffset + schemeTextY from the view top.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeOffset - topOffset / 2 - measureTextWidth(calendar.getScheme()) / 2,
                schemeOffset + schemeTextY, textPaint);
    }





    @Override
    protected void onPreviewHook() {
        // The radius is two fifths of the smaller cell side after integer division: a cell of 100
        // by 90 gives 90 / 5 * 2 = 36.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The circle center y is mItemHeight / 2 with no row offset.
        canvas.drawCircle(x + (mItemWidth / 2), mItemHeight / 2, circleRadius, mSelectedPaint);
        return false;
    }

    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // Selection wins over scheme. In the other two branches both outcomes of
        // isCurrentMonth() give the same paint (mSchemeTextPaint, then mCurMonthTextPaint), so
        // only isCurrentDay() changes it.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,  calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint));


        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    (calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint));
        }
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
