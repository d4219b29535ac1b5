/*
 * Shows a calendar picker opened at today's date, with the astrological sign of the picked day in
 * a text view. On save it rejects a future date; otherwise it turns the picked date into a
 * timestamp string through EditInfoUtils and sends it as the birthday through saveInfo. A
 * successful save clears the hidden birthday flag, shows a toast and finishes the activity. The
 * save button goes to FragmentClickListener, the title bar's left text to RegSuccessClickListener,
 * and the static helpers let such classes reach the sign view and the submit step.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

import android.support.v4.app.Fragment;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import psdk.widget.PDatePicker;
import psdk.widget.PTB;

/**
 * MultiEditInfoBirthdayUI
 * 编辑个人信息（生日选择界面）
 */
public class BirthdayFragment extends BaseEditInfoFragment {
    public PDatePicker datePicker;
    public TextView dateView;

    /**
     * Static accessor so classes outside the fragment can reach the sign text view.
     */
    public static TextView getDateView(BirthdayFragment fragment) {
        return fragment.dateView;
    }

    public static void submitDate(BirthdayFragment fragment) {
        fragment.validateAndSubmit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.psdk_multieditinfo_birthday, container, false);
        final PTB ptb = (PTB) root.findViewById(R.id.phoneTitleLayout);
        dateView = (TextView) root.findViewById(R.id.tv_astro);

        // The calendar layout is inflated through a cloned inflater on a Theme_Holo_Light context,
        // so the picker is styled from that theme rather than from the bare activity theme.
        final ContextThemeWrapper calendarStyle = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        final View calView = LayoutInflater.from(activity).cloneInContext(calendarStyle).inflate(R.layout.psdk_fragment_date, container, false);
        datePicker = (PDatePicker) calView.findViewById(R.id.datePicker);
        // Descendant focus is blocked, so none of the picker's inner fields can take focus.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        final Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero based and is passed as is; validateAndSubmit compares against it
        // directly and adds 1 only when building the date text.
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePicker.getCalendarView().setOnDateChangeListener(new CalendarDateListener(this));

        // 设置当前日期对应的星座
        dateView.setText(EditInfoUtils.getAstroSign(activity, datePicker.getMonth(), datePicker.getDayOfMonth()));

        ((FrameLayout) root.findViewById(R.id.datePicker_holder)).addView(calView);
        root.findViewById(R.id.tv_save).setOnClickListener(new FragmentClickListener(this));
        ptb.getLeftTextTv().setOnClickListener(new RegSuccessClickListener(this));

        return root;
    }

    @Override
    public void onSaveSuccess() {
        // Name and gender pages move on to the next fragment, but this page ends the activity
        // after its save.
        PassportUtilsKt.setBirthdayHidden(false);
        ToastUtils.showToast(activity, R.string.psdk_phone_my_account_reg_success);
        activity.finish();
    }

    /**
     * Compares the picked year, then month, then day against today and shows a toast naming the
     * first field that lies in the future; otherwise the date is saved. For example, in mid June a
     * pick in the same year and in July fails the month check, while any June of an earlier year
     * goes straight to the save.
     */
    public final void validateAndSubmit() {
        Calendar now = Calendar.getInstance();
        final int year = datePicker.getYear();
        final int month = datePicker.getMonth();
        final int day = datePicker.getDayOfMonth();

        if (year > now.get(Calendar.YEAR)) {
            ToastUtils.showToast(activity, R.string.psdk_half_info_year_cant_set_future);
        } else if (year == now.get(Calendar.YEAR)) {
            if (month > now.get(Calendar.MONTH)) {
                ToastUtils.showToast(activity, R.string.psdk_half_info_month_cant_set_future);
            } else if (month == now.get(Calendar.MONTH)) {
                if (day > now.get(Calendar.DAY_OF_MONTH)) {
                    ToastUtils.showToast(activity, R.string.psdk_half_info_day_cant_set_future);
                } else {
                    // month 传 1～12，不足两位补 0
                    String birthdayTimestamp = String.valueOf(EditInfoUtils.convertDateToTimestamp(year + "-" + (month < 9 ? "0" : "") + (month + 1) +
                        "-" + day));
                    saveInfo("", birthdayTimestamp, "");
                }
            } else {
                String birthdayTimestamp = String.valueOf(EditInfoUtils.convertDateToTimestamp(year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" +
                    day));
                saveInfo("", birthdayTimestamp, "");
            }
        } else {
            String birthdayTimestamp = String.valueOf(EditInfoUtils.convertDateToTimestamp(year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" + day));
            saveInfo("", birthdayTimestamp, "");
        }
    }
}
