package com.valberen.dietplan.common.ui.event;

import java.util.Date;

/**
 * A request to the calendar: 101 centres it on a date and selects that date.
 */
public class CalendarEvent {
    private final int code;
    private final Date date;

    public CalendarEvent(int code, Date date) {
        this.code = code;
        this.date = date;
    }

    public int getCode() {
        return code;
    }

    public Date getDate() {
        return date;
    }
}
