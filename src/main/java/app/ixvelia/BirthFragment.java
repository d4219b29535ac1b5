/*
 * Shows a half-screen birthday picker and turns the chosen date into the timestamp string that the
 * save flow sends. createView inflates a themed layout, starts the picker at today and wires
 * close, date-change and save listeners; those listeners and the callback reach the fragment's
 * fields through the static accessors. On save, validateBirthDate runs first: it rejects a future
 * date with a toast, and otherwise stores birthDate for BirthSaveClickListener to send. After a
 * successful save, BirthSaveCallback calls finishStep, which clears the birthday-hidden flag and
 * finishes the activity.
 */
package app.ixvelia;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.login.qr.LoginPageBase;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;
import profile.edit.EditInfoUtils;
import psdk.widget.PDatePicker;
import passport.res.R;

public class BirthFragment extends LoginPageBase {

    public View rootView;
    public TextView titleView;
    public ImageView closeButton;
    public PDatePicker datePicker;
    public Calendar calendar;
    public TextView saveButton;
    public String birthDate;

    /**
     * Each call shows a new instance under the tag "LiteBirthUI".
     */
    public static void show(LiteAccountActivity activity){
        new BirthFragment().showFragment(activity,"LiteBirthUI");
    }

    public static LiteAccountActivity getActivity(BirthFragment b) {
        return b.activity;
    }

    /**
     * Checks year first, then month only when the year is the current one, then day only when the
     * month is also current, so only the first level that is in the future gets a toast. A past
     * year passes without looking at month or day. A past month in the current year passes even if
     * its day number is later than today's.
     */
    public static boolean validateBirthDate(BirthFragment fragment) {
        int selectedYear = fragment.datePicker.getYear();
        int selectedMonth = fragment.datePicker.getMonth();
        int selectedDay = fragment.datePicker.getDayOfMonth();
        boolean isValidated = true;
        // Uses a new Calendar instead of the fragment's calendar field, so the check runs against
        // the time of the click, not the time the page opened.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        if (selectedYear > currentYear) {
            isValidated = false;
            ToastUtils.show(fragment.activity, fragment.activity.getString(R.string.psdk_half_info_year_cant_set_future));
        } else if (selectedYear == currentYear) {
            if (selectedMonth > calendar.get(Calendar.MONTH)) {
                isValidated = false;
                ToastUtils.show(fragment.activity, fragment.activity.getString(R.string.psdk_half_info_month_cant_set_future));
            } else if (selectedMonth == calendar.get(Calendar.MONTH) &&
                    selectedDay > calendar.get(Calendar.DAY_OF_MONTH)) {
                isValidated = false;
                ToastUtils.show(fragment.activity, fragment.activity.getString(R.string.psdk_half_info_day_cant_set_future));
            }
        }
        if (isValidated) {
            // The month goes from zero-based to one-based and is padded to two digits, but the day
            // is not padded: month index 2 and day 5 give "...-03-5".
            String dateStr = selectedYear + "-" + (selectedMonth + 1 < 10 ? "0" : "") + (selectedMonth + 1) + "-" + selectedDay;
            // Runs only on success, so a rejected date leaves any earlier birthDate in place. The
            // stored value is the timestamp written as a decimal string.
            fragment.birthDate = String.valueOf(EditInfoUtils.convertDateToTimestamp(dateStr));
        }
        return isValidated;
    }

    public static Calendar getCalendar(BirthFragment b) {
        return b.calendar;
    }

    public static TextView getSaveButton(BirthFragment b) {
        return b.saveButton;
    }

    public static String getBirthDate(BirthFragment b) {
        return b.birthDate;
    }

    /**
     * getBlankActivity, getErrorActivity, getDisplayActivity and getFailureActivity each return
     * the same activity field as getActivity; callers differ only in which name they use.
     */
    public static LiteAccountActivity getBlankActivity(BirthFragment b) {
        return b.activity;
    }

    /**
     * BirthSaveCallback calls this after the server confirms the save.
     */
    public static void finishStep(BirthFragment b) {
        b.dismissSaving();
    }
    public static LiteAccountActivity getErrorActivity(BirthFragment b) {
        return b.activity;
    }

    public static LiteAccountActivity getDisplayActivity(BirthFragment b) {
        return b.activity;
    }
    public static LiteAccountActivity getFailureActivity(BirthFragment b) {
        return b.activity;
    }

    /**
     * Sets the birthday-hidden flag to false before finishing, and does so on every call.
     */
    public final void dismissSaving() {
        PassportUtilsKt.setBirthdayHidden(false);
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    public void hideLoading() {
        activity.hideLoading();
    }

    @NonNull
    @Override
    public View createView(Bundle savedInstanceState) {

        // Inflating through a Holo Light themed context gives the picker that theme whatever the
        // activity's own theme is; cloneInContext keeps the inflater but swaps in the themed
        // context.
        ContextThemeWrapper context = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        LayoutInflater inflater = LayoutInflater.from(activity);
        rootView = inflater.cloneInContext(context).inflate(R.layout.psdk_half_info_birth, null);

        titleView = rootView.findViewById(R.id.psdk_half_info_title);
        closeButton = rootView.findViewById(R.id.psdk_half_info_close);
        datePicker = rootView.findViewById(R.id.psdk_half_info_datepicker);
        saveButton = rootView.findViewById(R.id.psdk_half_info_save);

        titleView.setText(R.string.psdk_half_info_select_birth_title);
        closeButton.setOnClickListener(new BirthCloseClickListener(this));

        // Blocks focus from the picker's child widgets, so they cannot take focus themselves.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // This Calendar is the baseline that BirthDateChangeListener compares against, and the
        // picker starts on the same day.
        calendar = Calendar.getInstance();
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.getCalendarView().setOnDateChangeListener(new BirthDateChangeListener(this));
        saveButton.setOnClickListener(new BirthSaveClickListener(this));

        // Pingback for the page being shown.
        PassportPingback.sendEmbedSimpleAltPingback("psprt_embed_bith");

        return rootView;
    }
}
