/*
 * Handles the server's reply to a birthday update. Both callbacks stop early once the fragment is
 * no longer added. A reply of exactly "success" writes the birthday into a copy of the session
 * user info, saves it, toasts and finishes the page. A reply starting with "P00181" opens the
 * sign-in-failed dialog. Any other reply shows a generic failure toast.
 */
package app.ixvelia;

import android.text.TextUtils;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.res.R;

public class BirthSaveCallback implements HttpCallback {

    public final BirthSaveClickListener owner;

    public BirthSaveCallback(BirthSaveClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(final Object objResult) {
        // The cast runs before the isAdded check, so a non-String result throws even when the
        // fragment is gone.
        final String result = (String) objResult;

        // The reply can arrive after the fragment has been removed; returning here avoids touching
        // a detached fragment's activity.
        if (!owner.fragment.isAdded()) {
            return;
        }

        owner.fragment.hideLoading();

        if (!TextUtils.isEmpty(result) && (result.equals("success"))) {
            UserInfo2 userInfo = SessionHelper.getUserInfoCopy();
            // Stores the timestamp string that validateBirthDate set before the request, not a
            // date re-read from the picker.
            userInfo.loginResponse.birthday = BirthFragment.getBirthDate(owner.fragment);
            SessionHelper.saveUserInfo(userInfo, false);
            ToastUtils.show(BirthFragment.getBlankActivity(owner.fragment), R.string.psdk_half_info_save_success);
            BirthFragment.finishStep(owner.fragment);
        } else if (result != null && result.startsWith("P00181")) {
            // If there is no '#', indexOf returns -1 and substring(0) passes the whole reply to
            // the dialog.
            int index = result.indexOf('#');
            String nameInput = result.substring(index + 1);
            PassportUtilsKt.showSignInFailedDialog(BirthFragment.getErrorActivity(owner.fragment), nameInput, null);
        } else {
            ToastUtils.show(BirthFragment.getDisplayActivity(owner.fragment), R.string.psdk_half_info_save_failed);
        }
    }


    @Override
    public void onError(final Object object) {
        if (!owner.fragment.isAdded()) {
            return;
        }

        // Hides the loader through the activity directly, which is the same call
        // fragment.hideLoading makes.
        owner.fragment.activity.hideLoading();
        ToastUtils.show(BirthFragment.getFailureActivity(owner.fragment), R.string.psdk_tips_network_fail_and_try);
    }
}
