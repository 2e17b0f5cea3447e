/*
 * Shows a horizontal strip of dates from one month before to one month after today, and announces
 * each picked day as a date key. onCreateView builds the strip and its selection listener. onStart
 * and onStop tie the fragment to the default EventBus, so onEventMainThread can recentre the strip
 * on a date delivered by a CalendarEvent. Both paths rebuild startDate and endDate so that they
 * sit one month either side of the centred date.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.common.ui.event.CalendarEvent;
import com.valberen.dietplan.common.ui.event.EventPoster;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CalendarFragment extends Fragment {
    private HorizontalCalendar calendarView;
    private Calendar startDate;
    private Calendar endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.calendar_layout, container, false);

        // Calendar.add clamps the day to the target month, so from March 31 going back one month
        // gives the last day of February.
        startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);

        endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);
        // Seven dates are visible at once. Each cell shows the day number in the middle and the
        // weekday abbreviation below it; the month text on top is formatted but hidden.
        calendarView = new HorizontalCalendar.Builder(rootView, R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(7)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .textSize(14f, 20f, 14f)
                .showTopText(false)
                .showBottomText(true)
                .textColor(ContextCompat.getColor(getContext(), R.color.primaryDark), Color.WHITE)
                .end()
                .build();

        calendarView.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // The same map instance is handed to both posts, keyed "P_DATE" with the date key
                // of the tapped day.
                Map dataMap = new HashMap<>();
                dataMap.put("P_DATE", AppPrefs.toDateKey(date.getTime()));

                EventPoster.post(210, dataMap);
                EventPoster.post(211, dataMap);
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Event methods
     */
    public void onEventMainThread(CalendarEvent event) {
        // Events with any other code, or with a null date, leave the strip untouched.
        if (event.getCode() == 101) {
            Date date = event.getDate();
            if (date != null) {
                startDate = Calendar.getInstance();
                startDate.setTime(date);
                startDate.add(Calendar.MONTH, -1);

                endDate = Calendar.getInstance();
                endDate.setTime(date);
                endDate.add(Calendar.MONTH, 1);
                // The range is reset before selectDate so that the date being selected falls
                // inside the new range.
                calendarView.setRange(startDate, endDate);

                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
                calendarView.selectDate(selectedDate, true);

                calendarView.refresh();
            }
        }
    }
}
