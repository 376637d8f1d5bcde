package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Stand-in for haibin CalendarView's WeekView: lays out one week and calls the drawing hooks. */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected void onPreviewHook() {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells(1);
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = calendar.getScheme() != null;
            boolean isSelected = calendar.sameDay(mSelected);
            if (isSelected) {
                // The return value is ignored; the library skips onDrawScheme for a selected day
                // when this returns false.
                onDrawSelected(canvas, calendar, x, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }
}
