// Stand-in for the HorizontalCalendar library's date listener (not served).
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public interface HorizontalCalendarListener {
    void onDateSelected(Calendar date, int position);
}
