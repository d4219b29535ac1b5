/*
 * Handles the result of an authorization request. A non-null result bundle has its uid, access
 * token and expiry passed to PluginUtils.bindSns, together with a boolean callback built from the
 * activity and page. An empty result or an error hides the loading indicator. Both objects are
 * held through soft references, so each callback first checks that the activity is still reachable
 * and otherwise does nothing.
 */
package account.profile.edit;

import com.iqiyi.flag.R;
import account.settings.SafetyPage;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;
import android.os.Bundle;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.plugin.util.PluginUtils;

import java.lang.ref.SoftReference;

public class AuthCallback implements HttpCallback
{
		public SoftReference<FragmentStackActivity> activityRef;
		public SoftReference<SafetyPage> stateRef;

		public AuthCallback(FragmentStackActivity activity, SafetyPage state)
		{
			activityRef = new SoftReference<FragmentStackActivity>(activity);
			stateRef = new SoftReference<SafetyPage>(state);
		}

		@Override
		public void onSuccess(Object object)
		{
			Bundle result = (Bundle) object;
			FragmentStackActivity activity = activityRef.get();
			if (activity == null)
			{
				return;
			}

			if (result == null)
			{
				activity.hideLoading();
				ToastUtils.showToastRes(activity, R.string.psdk_auth_err);
			} else
			{
				// Only the activity is null-checked; the page reference is passed on even when it
				// has been cleared and get() returned null.
				SafetyPage state = stateRef.get();
				PluginUtils.bindSns(4, result.getString("uid"), result.getString("access_token"),
						result.getString("expires_in"), "",
						PassportUtilsKt.createBooleanCallback(activity, state, 4, 50, 19));
			}

		}

		@Override
		public void onError(Object httpException)
		{
			BaseAccountActivity activity = activityRef.get();
			if (activity == null)
			{
				return;
			}
			activity.hideLoading();
		}
	}
