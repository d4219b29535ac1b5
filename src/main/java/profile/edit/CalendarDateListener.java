/*
 * Refreshes the birthday fragment's date view with the astrological sign for the day picked in a
 * CalendarView; the year is ignored.
 */
package profile.edit;

import android.support.annotation.NonNull;
import android.widget.CalendarView;

public class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final BirthdayFragment host;

    public CalendarDateListener(BirthdayFragment host) {
        this.host = host;
    }

    @Override // android.widget.CalendarView.OnDateChangeListener
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView reports January as month 0, and that value goes to getAstroSign unchanged.
        BirthdayFragment.getDateView(this.host).setText(EditInfoUtils.getAstroSign(this.host.activity, month, dayOfMonth));
    }
}
