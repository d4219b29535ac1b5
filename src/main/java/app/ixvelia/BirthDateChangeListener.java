/*
 * Turns the birthday save button on or off as the user picks a day. Save stays disabled while the
 * picked day equals the date held in the fragment's calendar field, which createView sets to the
 * moment the page was built.
 */
package app.ixvelia;

import android.support.annotation.NonNull;
import android.widget.CalendarView;

import java.util.Calendar;

public class BirthDateChangeListener implements CalendarView.OnDateChangeListener {

    public final BirthFragment fragment;

    public BirthDateChangeListener(BirthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        // All three parts must match to disable save. CalendarView and Calendar.MONTH both count
        // months from zero, so they compare directly. Re-picking the starting day disables save
        // again; any other day enables it.
        if (year == BirthFragment.getCalendar(fragment).get(Calendar.YEAR) && month == BirthFragment.getCalendar(fragment).get(Calendar.MONTH)
                && dayOfMonth == BirthFragment.getCalendar(fragment).get(Calendar.DAY_OF_MONTH)) {
            BirthFragment.getSaveButton(fragment).setEnabled(false);
        } else {
            BirthFragment.getSaveButton(fragment).setEnabled(true);
        }
    }
}
