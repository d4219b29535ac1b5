/*
 * Loads profile data into the edit fragment. onSuccess wraps the response in a
 * UserInfoSaveCallback. It runs that callback at once when provinces and cities are already
 * cached, and otherwise only after fetching the city list. loadProfile then stores the response
 * and refreshes the flags. When the response is non-null it applies it, re-derives the province
 * and city selections, and redraws the city row and progress.
 */
package profile.edit;

import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.video.module.icommunication.Callback;

import app.account.login.response.ApiResponseCallback;
import app.device.model.UserInfo2.LoginResponse;
import app.device.util2.SessionHelper;
import app.http.request.HttpRequest;
import config.City;
import config.Province;

public class ProfileLoadCallback extends Callback<LoginResponse> {

	public final EditPersonalInfoFragment owner;

	public ProfileLoadCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	public static void loadProfile(ProfileLoadCallback callback, LoginResponse loginResponse) {

		callback.owner.pendingUserInfo = loginResponse;
		callback.owner.updateFlags();
		// A null response still updates the flags but leaves the screen as it was.
		if (callback.owner.pendingUserInfo != null) {
			EditPersonalInfoFragment.applyUserInfo(callback.owner, callback.owner.pendingUserInfo);

			Province.refreshSelection();
			City.refreshSelection();
			EditPersonalInfoFragment.refreshCityRow(callback.owner);
			callback.owner.updateProgress();
			EditPersonalInfoFragment.reportEditedFields(callback.owner);
		}
	}


	@Override
	public void onSuccess(LoginResponse loginResponse) {
		UserInfoSaveCallback userInfoSaveCallback = new UserInfoSaveCallback(this, loginResponse);

		// the city list is only fetched when it has not been loaded yet
		if (!Province.provinces.isEmpty() && !City.citiesByProvince.isEmpty()) {
			// Passes null because no city-list reply exists on this path.
			userInfoSaveCallback.onSuccess(null);
		} else {
			HttpRequest request = SessionHelper.getProxy(IPassportExtraApi.class).getCityList(SessionHelper.getAuthcookie());
			request.callback = new ApiResponseCallback(userInfoSaveCallback);
			SessionHelper.getNetworkExecutor().sendRequest(request);

		}
	}

	@Override
	public void onFail(Object o) {
		// Nothing is touched once the page is gone.
		if (!owner.isPageAlive()) {
			return;
		}

		owner.activity.hideLoading();
		// Shows the empty layout in place of the form.
		owner.togglePhoneEmptyLayout(true);
	}
}
