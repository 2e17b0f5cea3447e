// Stand-in for the HorizontalCalendar library's date listener (not served).
package devs.mulham.horizontalcalendar.c;

import java.util.Calendar;

public interface b {
    void a(Calendar date, int position);
}
