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

	/**
	 * Stores the response and updates flags. A pending user info, if any, is applied before the
	 * province and city selections are refreshed and the city row is redrawn.
	 */
	public static void loadProfile(ProfileLoadCallback callback, LoginResponse loginResponse) {

		EditPersonalInfoFragment.setUserInfo(callback.owner, loginResponse);
		EditPersonalInfoFragment.updateFlagsFrom(callback.owner);
		if (EditPersonalInfoFragment.getPendingUserInfo(callback.owner) != null) {
			EditPersonalInfoFragment.applyUserInfo(callback.owner, EditPersonalInfoFragment.getPendingUserInfo(callback.owner));

			Province.refreshSelection();
			City.refreshSelection();
			EditPersonalInfoFragment.refreshCityRow(callback.owner);
			EditPersonalInfoFragment.forwardUpdateProgress(callback.owner);
			EditPersonalInfoFragment.reportEditedFields(callback.owner);
		}
	}


	@Override
	public void onSuccess(LoginResponse loginResponse) {
		// The same save callback runs at once with null when both cached lists are filled.
		// Otherwise it runs after the city-list request returns.
		UserInfoSaveCallback userInfoSaveCallback = new UserInfoSaveCallback(this, loginResponse);

		// the city list is only fetched when it has not been loaded yet
		if (!Province.provinces.isEmpty() && !City.citiesByProvince.isEmpty()) {
			userInfoSaveCallback.onSuccess(null);
		} else {
			HttpRequest request = SessionHelper.getProxy(IPassportExtraApi.class).getCityList(SessionHelper.getUserId());
			request.callback = new ApiResponseCallback(userInfoSaveCallback);
			SessionHelper.getNetworkExecutor().sendRequest(request);

		}
	}

	@Override
	public void onFail(Object o) {
		// A failure arriving after the fragment is gone does nothing.
		if (!owner.isAlive()) {
			return;
		}

		EditPersonalInfoFragment.getLoadFailActivity(owner).dismissLoadingBar();
		EditPersonalInfoFragment.togglePhoneEmpty(owner, true);
	}
}
