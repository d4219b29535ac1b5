/*
 * Finishes a birthday save. On success it unhides the birthday, shows the formatted date in the
 * fragment's birth row and refreshes progress. It then writes the timestamp into a copy of the
 * cached user info and saves that copy back.
 */
package profile.edit;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;

public class BirthdaySaveCallback implements HttpCallback<String> {
	public final BirthdaySetListener owner;
	public final String dateText;
	public final long timestamp;

	public BirthdaySaveCallback(BirthdaySetListener birthdaySetListener, String dateText, long timestamp) {
		this.owner = birthdaySetListener;
		this.dateText = dateText;
		this.timestamp = timestamp;
	}

	/**
	 * Errors are ignored, so the row and the cached info stay unchanged.
	 */
	@Override
	public void onError(Object error) {
	}

	@Override
	public void onSuccess(String str) {
		PassportUtilsKt.setBirthdayHidden(false);
		owner.owner.birthView.setText(dateText);
		owner.owner.applyTextColor(owner.owner.birthView, false);
		owner.owner.updateProgress();
		UserInfo2 userInfo2 = SessionHelper.getUserInfoCopy();
		// The timestamp is stored as a decimal string, the same form BirthdaySetListener compares
		// against to skip unchanged dates.
		userInfo2.loginResponse.school = String.valueOf(timestamp);
		SessionHelper.saveUserInfo(userInfo2, false);
	}
}
