// Stand-in for the HorizontalCalendar library's calendar and its builders (not served): fills the
// strip with one cell a day over the range, texts formatted as configured, scrolled to the selected
// day; tapping a cell selects it and tells the listener its date and position.
package devs.mulham.horizontalcalendar;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class b_2 {
    private final a_2 config;
    private final HorizontalCalendarView view;
    private devs.mulham.horizontalcalendar.c.b listener;
    private Calendar start, end, selected = Calendar.getInstance();

    private b_2(a_2 config) {
        this.config = config;
        view = (HorizontalCalendarView) config.rootView.findViewById(config.viewId);
        a(config.start, config.end);
    }

    /** Sets the listener. */
    public void a(devs.mulham.horizontalcalendar.c.b dateListener) {
        listener = dateListener;
    }

    /** Sets the range of dates shown. */
    public void a(Calendar startDate, Calendar endDate) {
        start = startDate;
        end = endDate;
        b();
    }

    /** Selects a date. */
    public void a(Calendar date, boolean immediate) {
        selected = date;
        b();
    }

    /** Redraws the cells. */
    public void b() {
        view.cells.removeAllViews();
        int width = view.getResources().getDisplayMetrics().widthPixels / config.datesOnScreen;
        Calendar day = (Calendar) start.clone();
        int shown = 0;
        for (int position = 0; !day.after(end); position++, day.add(Calendar.DATE, 1)) {
            if (sameDay(day, selected)) shown = position;
            view.cells.addView(cell((Calendar) day.clone(), position), width, -2);
        }
        final int scrollX = Math.max(0, shown - config.datesOnScreen / 2) * width;
        view.post(() -> view.scrollTo(scrollX, 0));
    }

    private View cell(final Calendar date, final int position) {
        boolean isSelected = sameDay(date, selected);
        TextView cell = new TextView(view.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(isSelected ? config.selectedColor : config.normalColor);
        cell.setBackgroundColor(isSelected ? config.normalColor : 0);
        StringBuilder text = new StringBuilder();
        if (config.showTop) text.append(format(config.topFormat, date)).append('\n');
        text.append(format(config.middleFormat, date));
        if (config.showBottom) text.append('\n').append(format(config.bottomFormat, date));
        cell.setText(text);
        cell.setTextSize(config.middleSize);
        cell.setOnClickListener(v -> {
            a(date, true);
            if (listener != null) listener.a(date, position);
        });
        return cell;
    }

    private static String format(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date.getTime());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The builder and, after {@code a()}, its configuration. */
    public static class a_2 {
        private final View rootView;
        private final int viewId;
        private Calendar start, end;
        private int datesOnScreen = 5, normalColor = 0xFF000000, selectedColor = 0xFFFFFFFF;
        private String topFormat = "MMM", middleFormat = "dd", bottomFormat = "EEE";
        private float middleSize = 20f;
        private boolean showTop = true, showBottom = true;

        public a_2(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        public a_2 a(Calendar startDate, Calendar endDate) { start = startDate; end = endDate; return this; }

        public a_2 a(int datesNumberOnScreen) { datesOnScreen = datesNumberOnScreen; return this; }

        /** Starts and ends the configuration. */
        public a_2 a() { return this; }

        public a_2 a(String format) { topFormat = format; return this; }

        public a_2 b(String format) { middleFormat = format; return this; }

        public a_2 c(String format) { bottomFormat = format; return this; }

        public a_2 a(float top, float middle, float bottom) { middleSize = middle; return this; }

        public a_2 a(boolean showTopText) { showTop = showTopText; return this; }

        public a_2 b(boolean showBottomText) { showBottom = showBottomText; return this; }

        public a_2 a(int normal, int selected) { normalColor = normal; selectedColor = selected; return this; }

        public b_2 b() { return new b_2(this); }
    }
}
