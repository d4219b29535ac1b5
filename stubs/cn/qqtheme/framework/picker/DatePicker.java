package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Stand-in for the AndroidPicker DatePicker (see WheelPicker). Year, month and day columns within
 * the range; each item shows its number followed by the column label, and the picked items are
 * passed on as shown.
 */
public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private String yearLabel = "", monthLabel = "", dayLabel = "";
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth = 1, selectedDay = 1;
    private OnYearMonthDayPickListener listener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        if (mode != YEAR_MONTH_DAY) {
            throw new IllegalArgumentException("Date mode invalid");
        }
        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    public void setLabel(String year, String month, String day) {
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

    private String[] range(int from, int to, String label) {
        String[] items = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < items.length; i++) {
            items[i] = (from + i < 10 ? "0" : "") + (from + i) + label;
        }
        return items;
    }

    private int year() { return startYear + yearWheel.getValue(); }

    private int firstMonth() { return year() == startYear ? startMonth : 1; }

    private int month() { return firstMonth() + monthWheel.getValue(); }

    private int firstDay() { return year() == startYear && month() == startMonth ? startDay : 1; }

    private void refreshMonths(int month) {
        int last = year() == endYear ? endMonth : 12;
        setItems(monthWheel, range(firstMonth(), last, monthLabel), month - firstMonth());
    }

    private void refreshDays(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year(), month() - 1, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year() == endYear && month() == endMonth) {
            last = Math.min(last, endDay);
        }
        setItems(dayWheel, range(firstDay(), last, dayLabel), day - firstDay());
    }

    @Override
    protected void makeWheels() {
        yearWheel = addWheel(range(startYear, endYear, yearLabel), selectedYear - startYear);
        monthWheel = addWheel(new String[0], 0);
        dayWheel = addWheel(new String[0], 0);
        refreshMonths(selectedMonth);
        refreshDays(selectedDay);
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            refreshMonths(month());
            refreshDays(firstDay() + dayWheel.getValue());
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> refreshDays(firstDay() + dayWheel.getValue()));
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(yearWheel.getDisplayedValues()[yearWheel.getValue()],
                    monthWheel.getDisplayedValues()[monthWheel.getValue()],
                    dayWheel.getDisplayedValues()[dayWheel.getValue()]);
        }
    }
}
