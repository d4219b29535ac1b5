/*
 * Validates a picked birthday and submits it. onDateSet rejects future dates with a toast and
 * formats any other date as yyyy-MM-dd. It converts that text to a timestamp and skips the request
 * when it matches the cached value. Otherwise it asks the fragment to save it with a
 * BirthdaySaveCallback that updates the UI.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import app.device.util2.SessionHelper;
import app.passport.helper.ToastUtils;
import app.util.StringUtils;
import passport.helper.LogUtil;

public class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

	public final EditPersonalInfoFragment owner;

	public BirthdaySetListener(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {

		Calendar instance = Calendar.getInstance();

		// dates in the future are rejected
		if (year > instance.get(1)) {
			ToastUtils.showToast(owner.activity, owner.activity.getString(R.string.psdk_half_info_year_cant_set_future));
			return;
		}

		// Month is checked only within the current year, and day only within the current month, so
		// any earlier year passes at once.
		if (year == instance.get(1)) {

			if (month > instance.get(2)) {
				ToastUtils.showToast(owner.activity, owner.activity.getString(R.string.psdk_half_info_month_cant_set_future));
				return;
			}
			if (month == instance.get(2)) {

				if (day > instance.get(5)) {
					ToastUtils.showToast(owner.activity, owner.activity.getString(R.string.psdk_half_info_day_cant_set_future));
					return;
				}
			}
		}
		// The picker's month is zero-based, so month 8 gives "09" and month 9 gives "10". Days up
		// to 9 get a leading zero. For 1990, month 2, day 7 the text is "1990-03-07".
		String birthDate = year + "-" + (month < 9 ? StringUtils.newBuilder("0") : StringUtils.newBuilder("")).append(month + 1).toString() + "-" + (day <= 9 ? StringUtils.concat("0", day) : String.valueOf(day));

		long convertDateToTimestamp = EditInfoUtils.convertDateToTimestamp(birthDate);
		String school = SessionHelper.getCurrentUserInfo().loginResponse.school;

		if (String.valueOf(convertDateToTimestamp).equals(school)) {
			LogUtil.log("PhoneEditPersonalInfoUI", "birth is equal, so return");
			return;
		}

		// Only the second argument, the timestamp, is filled in; the other fields go as empty
		// strings.
		owner.saveProfile("", String.valueOf(convertDateToTimestamp), "", "", new BirthdaySaveCallback(this, birthDate, convertDateToTimestamp));

	}

}
