/*
 * Shows a masked bound phone number and sets up the change, verify and customer-service actions
 * according to an integer pageAction. On recreation the action, phone number and area code come
 * from saved state; otherwise they come from the host activity's payload bundle, under the same
 * three keys that onSaveInstanceState writes. Actions 4 and 5 first need the shared AuthState. If
 * it is missing, loading is shown and MdeviceInfoCallback later sets the action and refreshes
 * through the static accessors; if it is present, the action becomes 2. Listeners and the callback
 * reach the host only through those accessors, each returning the same activity.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.IMdeviceApi;

import account.ui.base.FragmentStackActivity;
import app.account.page.PassportPage;
import app.account.security.SecurityManager;
import app.account.security.model.AuthState;
import app.device.parser.AccountStateParser;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;

/**
 * Shows the bound phone number with options to change or verify it.
 */
public class ChangePhoneFragment extends PassportPage {
	/**
	 * 0 leaves the buttons untouched, and 2 and 3 disable submit with different texts. 4 and 5
	 * trigger the auth-state check in onViewCreated. Any other value, including a 4 or 5 still set
	 * when updateButtons runs, enables the change action.
	 */
	public int pageAction;
	public TextView submitButton;
	public TextView secondSubmitButton;
	public TextView primaryText;
	public TextView primaryHintText;

	public String phoneNumber;
	public String areaCode;

	public View rootView = null;

	/**
	 * Needs onViewCreated to have looked up the views first, since everything past the first check
	 * dereferences them.
	 */
	public final void updateButtons() {
		// With action 0 nothing is set, not even the phone text or the verify and customer-service
		// listeners; MdeviceInfoCallback sets 0 after a failed lookup.
		if(pageAction == 0)
			return;

		if (pageAction == 2) {
			submitButton.setEnabled(false);
			submitButton.setText(R.string.psdk_phone_my_account_primarydevice_cantset);
			submitButton.setClickable(false);
		} else if(pageAction == 3) {
			submitButton.setEnabled(false);
			submitButton.setText(R.string.psdk_phone_my_account_primarydevice_danger);
			submitButton.setClickable(false);
		} else {
			submitButton.setEnabled(true);
			submitButton.setText(R.string.psdk_account_phonenumber_modify);
			submitButton.setOnClickListener(new ChangePhoneClickListener(this));
		}

		// Both parts may be null when no payload bundle was found, because restoreArguments then
		// leaves the fields unset.
		final String maskPhone = PassportUtilsKt.maskPhone(areaCode, phoneNumber);
		primaryText.setText(maskPhone);

		secondSubmitButton.setOnClickListener(new VerifyPhoneClickListener(this));

		primaryHintText.setOnClickListener(new CustomerServiceClickListener(this));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.rootView = view;
		submitButton = rootView.findViewById(R.id.tv_submit);
		secondSubmitButton = rootView.findViewById(R.id.tv_submit2);
		primaryText = rootView.findViewById(R.id.tv_primarydevice_text2);
		primaryHintText = rootView.findViewById(R.id.tv_primarydevice_text3);

		// Saved state wins over the payload, so a recreated page keeps an action it had already
		// resolved, such as 2 after the lookup.
		if (savedInstanceState != null) {
			pageAction = savedInstanceState.getInt("page_action_vcode");
			phoneNumber = savedInstanceState.getString("phoneNumber");
			areaCode = savedInstanceState.getString("areaCode");
		} else {
			restoreArguments();
		}

		if (pageAction == 4 || pageAction == 5) {
			final AuthState authState = SecurityManager.SecurityManagerHolder.instance.authState;
			if (authState == null) {
				final FragmentStackActivity host = activity;
				// The loading indicator stays until MdeviceInfoCallback hides it on error or a
				// null result, or in the non-null success path, in each case only while the page
				// is still added.
				host.showLoading(host.getString(R.string.psdk_loading_wait));

				final HttpCallback callback = new MdeviceInfoCallback(this);
				final HttpRequest request = SessionHelper.getProxy(IMdeviceApi.class).getMdeviceInfo(SessionHelper.getAuthcookie());
				request.parser = new AccountStateParser();
				request.callback = callback;
				SessionHelper.getNetworkExecutor().execute(request);
				String url = request.url;
			} else {
				// A cached AuthState skips the network lookup and goes straight to action 2, which
				// disables submit.
				pageAction = 2;
				updateButtons();
			}
		} else {
			updateButtons();
		}

		PassportHelper.applyThemeToWindow(activity);
	}

	/**
	 * Does not refresh the buttons; callers follow it with refreshButtons.
	 */
	public static int setPageAction(ChangePhoneFragment page, int pageAction) {
		page.pageAction = pageAction;
		return pageAction;
	}

	public static FragmentStackActivity getPresenter(ChangePhoneFragment page) {
		return page.activity;
	}

	public static FragmentStackActivity getVerifyPresenter(ChangePhoneFragment page) {
		return page.activity;
	}

	public static FragmentStackActivity getBindPresenter(ChangePhoneFragment page) {
		return page.activity;
	}

	public static FragmentStackActivity getChangePresenter(ChangePhoneFragment page) {
		return page.activity;
	}

	public static FragmentStackActivity getChangeNavigator(ChangePhoneFragment page) {
		return page.activity;
	}

	public static void refreshButtons(ChangePhoneFragment page) {
		page.updateButtons();
	}

	public static FragmentStackActivity getLoadingPresenter(ChangePhoneFragment page) {
		return page.activity;
	}

	public static FragmentStackActivity getToastPresenter(ChangePhoneFragment page) {
		return page.activity;
	}


	///////////////////////////////////////////////////////
	//            Fragment framework support.            //
	///////////////////////////////////////////////////////

	public final void restoreArguments() {
		Object payload = activity.getPayload();
		// A payload that is missing or not a Bundle leaves all three fields as they were.
		if (payload != null && payload instanceof Bundle) {
			Bundle bundle = (Bundle) payload;
			areaCode = bundle.getString("areaCode");
			phoneNumber = bundle.getString("phoneNumber");
			pageAction = bundle.getInt("page_action_vcode");
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Refresh when the page is shown again.
		if (!hidden) {
			// Re-reads the host's current payload before refreshing, so the page reflects it when
			// shown again. A payload action of 4 or 5 keeps the action already resolved here.
			final int currentAction = pageAction;
			restoreArguments();
			if (pageAction == 4 || pageAction == 5) {
				pageAction = currentAction;
			}
			updateButtons();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("page_action_vcode", pageAction);
		outState.putString("phoneNumber", phoneNumber);
		outState.putString("areaCode", areaCode);
	}

	@Override
	public int getLayoutId() {
		return R.layout.psdk_phonenumber;
	}
}
