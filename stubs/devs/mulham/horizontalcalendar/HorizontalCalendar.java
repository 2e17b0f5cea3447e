// Stand-in for the HorizontalCalendar library's calendar and its builders (not served): fills the
// strip with one cell a day over the range, texts formatted as configured, scrolled to the selected
// day; tapping a cell selects it and tells the listener its date and position.
package devs.mulham.horizontalcalendar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HorizontalCalendar {
    private final Builder config;
    private final HorizontalCalendarView view;
    private HorizontalCalendarListener listener;
    private Calendar start, end, selected = Calendar.getInstance();

    private HorizontalCalendar(Builder config) {
        this.config = config;
        view = config.rootView.findViewById(config.viewId);
        setRange(config.start, config.end);
    }

    public void setCalendarListener(HorizontalCalendarListener dateListener) {
        listener = dateListener;
    }

    public void setRange(Calendar startDate, Calendar endDate) {
        start = startDate;
        end = endDate;
        refresh();
    }

    /**
     * The immediate flag is ignored here: the stub redraws every cell and jumps to the date, while
     * the library scrolls to it, smoothly unless immediate is true.
     */
    public void selectDate(Calendar date, boolean immediate) {
        selected = date;
        refresh();
    }

    /** Redraws the cells. */
    public void refresh() {
        view.cells.removeAllViews();
        int width = view.getResources().getDisplayMetrics().widthPixels / config.datesOnScreen;
        Calendar day = (Calendar) start.clone();
        int shown = 0;
        for (int position = 0; !day.after(end); position++, day.add(Calendar.DATE, 1)) {
            if (sameDay(day, selected)) shown = position;
            view.cells.addView(cell((Calendar) day.clone(), position), width,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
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
            selectDate(date, true);
            if (listener != null) listener.onDateSelected(date, position);
        });
        return cell;
    }

    private static String format(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date.getTime());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The builder and, between {@code configure()} and {@code end()}, its configuration. */
    public static class Builder {
        private final View rootView;
        private final int viewId;
        private Calendar start, end;
        private int datesOnScreen = 5, normalColor = Color.BLACK, selectedColor = Color.WHITE;
        private String topFormat = "MMM", middleFormat = "dd", bottomFormat = "EEE";
        private float middleSize = 20f;
        private boolean showTop = true, showBottom = true;

        public Builder(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int datesNumberOnScreen) {
            datesOnScreen = datesNumberOnScreen;
            return this;
        }

        /**
         * Here configure() and end() return this same builder, while in the library configure()
         * gives a separate config builder and end() returns to this one.
         */
        public Builder configure() { return this; }

        public Builder end() { return this; }

        public Builder formatTopText(String format) { topFormat = format; return this; }

        public Builder formatMiddleText(String format) { middleFormat = format; return this; }

        public Builder formatBottomText(String format) { bottomFormat = format; return this; }

        /**
         * Only the middle size is kept and applied to all of a cell's text, while the library
         * sizes the three lines separately.
         */
        public Builder textSize(float top, float middle, float bottom) { middleSize = middle; return this; }

        public Builder showTopText(boolean showTopText) { showTop = showTopText; return this; }

        public Builder showBottomText(boolean showBottomText) { showBottom = showBottomText; return this; }

        public Builder textColor(int normal, int selected) {
            normalColor = normal;
            selectedColor = selected;
            return this;
        }

        public HorizontalCalendar build() { return new HorizontalCalendar(this); }
    }
}
