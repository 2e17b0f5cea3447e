// Stand-in for the HorizontalCalendar library's strip view (not served): a horizontally scrolling
// row that holds one cell a day.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalCalendarView extends HorizontalScrollView {
    final LinearLayout cells;

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cells = new LinearLayout(context);
        addView(cells);
    }
}
