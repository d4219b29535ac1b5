/*
 * Stand-in for the date picker of AndroidPicker's WheelPicker library (cn.qqtheme.framework), which no registry
 * serves. Only the members the app calls, written from its callers: year, month and day wheels limited to a date
 * range. Each picked value is reported as its number followed by the value suffix (for example "1990" + "年").
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;

    /** Called with the picked year, month and day, each followed by its value suffix. */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /** -1 means no valid date mode. */
    public int dateMode;
    private String yearSuffix = "", monthSuffix = "", daySuffix = "";
    private String yearLabel = "", monthLabel = "", dayLabel = "";
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear = -1, selectedMonth = 1, selectedDay = 1;
    private OnYearMonthDayPickListener listener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity, int mode, Drawable background) {
        super(activity);
        this.dateMode = mode;
        this.background = background;
    }

    /** Text appended to each year, month and day value, shown and reported. */
    public void setValueSuffix(String year, String month, String day) {
        yearSuffix = year;
        monthSuffix = month;
        daySuffix = day;
    }

    /** Labels shown beside the year, month, day, hour and minute wheels; this picker has no time wheels. */
    public void setLabel(String year, String month, String day, String hour, String minute) {
        yearLabel = year;
        monthLabel = month;
        dayLabel = day;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    private int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, days) : days;
    }

    private static String[] range(int from, int to, String suffix, String label) {
        String[] items = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < items.length; i++) items[i] = (from + i) + suffix + label;
        return items;
    }

    private int year() {
        return startYear + yearWheel.getValue();
    }

    private int month() {
        return firstMonth(year()) + monthWheel.getValue();
    }

    private void refreshMonths(int month) {
        int y = year();
        setItems(monthWheel, range(firstMonth(y), lastMonth(y), monthSuffix, monthLabel), month - firstMonth(y));
    }

    private void refreshDays(int day) {
        int y = year(), m = month();
        setItems(dayWheel, range(firstDay(y, m), lastDay(y, m), daySuffix, dayLabel), day - firstDay(y, m));
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        int year = selectedYear < 0 ? endYear : Math.max(startYear, Math.min(selectedYear, endYear));
        yearWheel = addWheel(row, range(startYear, endYear, yearSuffix, yearLabel), year - startYear);
        monthWheel = addWheel(row, new String[0], 0);
        dayWheel = addWheel(row, new String[0], 0);
        refreshMonths(selectedMonth);
        refreshDays(selectedDay);
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            refreshMonths(month());
            refreshDays(firstDay(year(), month()));
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> refreshDays(firstDay(year(), month())));
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            int y = year(), m = month();
            int d = firstDay(y, m) + dayWheel.getValue();
            listener.onDatePicked(y + yearSuffix, m + monthSuffix, d + daySuffix);
        }
    }
}
