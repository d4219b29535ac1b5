/*
 * Runs after the location is saved, and only while the page is alive. It sets the province and
 * city preference flags and redraws the city row. It then copies the new province into timezone
 * and the new city into website on a copy of the cached user info, and saves that copy.
 */
package profile.edit;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import passport.helper.PassportUtils;

public class ProvinceSaveCallback implements HttpCallback<String> {

	public final CityPickerClickListener owner;
	public final String province;
	public final String city;

	public ProvinceSaveCallback(CityPickerClickListener cityPickerClickListener, String str, String str2) {
		this.owner = cityPickerClickListener;
		this.province = str;
		this.city = str2;
	}

	/**
	 * Errors change nothing.
	 */
	@Override
	public void onError(Object error) {

	}

	@Override
	public void onSuccess(String str) {
		if (owner.owner.isPageAlive()) {


			SessionHelper.saveBooleanPref("PROVINCE", true, PassportUtilsKt.getCurrentSpName());
			SessionHelper.saveBooleanPref("CITY", true, PassportUtilsKt.getCurrentSpName());

			EditPersonalInfoFragment.refreshCityRow(owner.owner);
			UserInfo2 userInfo2 = SessionHelper.getUserInfoCopy();

			// An empty or null value keeps the cached field as it was, so saving only a city
			// leaves the province alone.
			if (!PassportUtils.isEmptyOrNull(province)) {
				userInfo2.loginResponse.timezone = province;
			}
			if (!PassportUtils.isEmptyOrNull(city)) {
				userInfo2.loginResponse.website = city;
			}
			SessionHelper.saveUserInfo(userInfo2, false);
		}
	}
}
