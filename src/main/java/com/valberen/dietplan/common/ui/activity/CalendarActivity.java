/*
 * Shows CalendarFragment under a toolbar and listens on the default EventBus while started. Event
 * 210 opens PlanDayEditActivity for the picked date, passing 99999999 as P_ID.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.valberen.dietplan.common.ui.event.EventPoster;
import com.valberen.dietplan.common.ui.fragment.CalendarFragment;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import de.greenrobot.event.EventBus;

/**
 * The calendar: a date picked (EventPoster 210) opens that day of the calendar's plan.
 */
public class CalendarActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.label_calendar);
        // commitNow attaches the fragment synchronously, before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new CalendarFragment()).commitNow();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(EventPoster event) {
        if (event.getCode() == 210) {
            Intent intent = new Intent(this, PlanDayEditActivity.class);
            // Put as a long, so readers such as getLongParam get a Number.
            intent.putExtra("P_ID", 99999999L);
            // P_DATE must hold a Number or the cast throws. intValue is enough because an
            // eight-digit yyyyMMdd key fits in an int.
            intent.putExtra("day", ((Number) event.getData().get("P_DATE")).intValue());
            startActivity(intent);
        }
    }
}
