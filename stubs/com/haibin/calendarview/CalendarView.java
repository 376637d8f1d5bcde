package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for haibin CalendarView: today's month as whole weeks from Sunday, in the given month
 * view, and today's week in the given week view below it. Today starts selected.
 */
public class CalendarView extends LinearLayout {
    /**
     * Only today's month exists and it cannot be paged, unlike the library, which scrolls between
     * months; weeks always start on Sunday here.
     */
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final List<Calendar> monthDays = new ArrayList<>();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar day = (java.util.Calendar) today.clone();
        day.set(java.util.Calendar.DAY_OF_MONTH, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        do {
            for (int i = 0; i < 7; i++, day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
                Calendar cell = new Calendar();
                cell.year = day.get(java.util.Calendar.YEAR);
                cell.month = day.get(java.util.Calendar.MONTH) + 1;
                cell.day = day.get(java.util.Calendar.DAY_OF_MONTH);
                cell.currentMonth = cell.month == getCurMonth();
                cell.currentDay = cell.currentMonth && cell.day == today.get(java.util.Calendar.DAY_OF_MONTH);
                monthDays.add(cell);
            }
        } while (day.get(java.util.Calendar.MONTH) + 1 == getCurMonth());
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public void setMonthView(Class<? extends MonthView> monthViewClass) {
        addDays(monthViewClass, monthDays, monthDays.size() / 7);
    }

    /**
     * The week view is stacked under the month view, while the library shows one or the other at a
     * time.
     */
    public void setWeekView(Class<? extends WeekView> weekViewClass) {
        for (int week = 0; week < monthDays.size(); week += 7) {
            List<Calendar> days = monthDays.subList(week, week + 7);
            for (Calendar day : days) {
                if (day.isCurrentDay()) {
                    addDays(weekViewClass, days, 1);
                }
            }
        }
    }

    private void addDays(Class<? extends BaseView> viewClass, List<Calendar> days, int rows) {
        try {
            BaseView view = viewClass.getConstructor(Context.class).newInstance(getContext());
            view.mItems = days;
            for (Calendar day : days) {
                if (day.isCurrentDay()) view.mSelected = day;
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (56 * rows * getResources().getDisplayMetrics().density)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
