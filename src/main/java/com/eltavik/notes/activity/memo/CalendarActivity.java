/*
 * Shows a month view and a week view drawn by the app's own calendar views, titled with the
 * current year and month. The back icon closes the screen.
 */
package com.eltavik.notes.activity.memo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.eltavik.notes.R;
import com.eltavik.notes.views.MeiZuMonthView;
import com.eltavik.notes.views.MeizuWeekView;

/** The calendar: this month, and below it this week, with today selected. */
public class CalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        CalendarView calendarView = findViewById(R.id.calendar_view);
        // The title below is written once, from the calendar's current year and month joined by a
        // hyphen, after both views are set.
        calendarView.setMonthView(MeiZuMonthView.class);
        calendarView.setWeekView(MeizuWeekView.class);
        ((TextView) findViewById(R.id.tv_title)).setText(calendarView.getCurYear() + "-" + calendarView.getCurMonth());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
