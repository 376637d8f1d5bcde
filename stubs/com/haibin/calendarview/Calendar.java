package com.haibin.calendarview;

/** Stand-in for haibin CalendarView's Calendar: one day cell. */
public class Calendar {
    /**
     * Filled only by CalendarView: this stub lacks the library's setters.
     */
    int year;
    int month;
    int day;
    boolean currentMonth;
    boolean currentDay;
    String scheme;
    int schemeColor;

    public int getDay() {
        return day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    boolean sameDay(Calendar other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }
}
