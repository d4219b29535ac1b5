/*
 * Handles the server's reply to a nickname update made from EditNameFragment, with the nickname
 * captured at click time. Both callbacks stop early when the host is no longer added. onSuccess
 * calls the host's onEditCompleted first, then branches: exactly "success" saves the nickname to
 * the session and moves on, a "P00181" prefix opens the sign-in-failed dialog, which finishes the
 * activity when dismissed, "P00600" shows the presenter's error text, and anything else becomes a
 * toast.
 */
package app.ixvelia;

import android.view.View;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.res.R;

public class ProfileNicknameSaveCallback implements HttpCallback {

    public final ProfileNicknameOkClickListener owner;
    public final String nickname;

    public ProfileNicknameSaveCallback(ProfileNicknameOkClickListener owner, String nickname) {
        this.owner = owner;
        this.nickname = nickname;
    }

    @Override
    public void onError(Object object) {
        if (!owner.host.isAdded()) {
            return;
        }

        // Re-enables the save button that the click listener disabled, so the user can retry.
        owner.host.saveButton.setEnabled(true);
        owner.host.activity.hideLoading();
        ToastUtils.show(EditNameFragment.getActivityForSuccess(owner.host), R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(Object objResult) {
        // The cast runs before the isAdded check, so a non-String result throws even when the host
        // is gone.
        final String result = (String) objResult;

        if (!owner.host.isAdded()) {
            return;
        }

        // Called for every reply once the host is still added, before any branch runs.
        owner.host.onEditCompleted();

        if (!PassportUtils.isEmptyOrNull(result) && ("success".equals(result))) {
            // Re-enables the presenter's input after a successful save.
            EditNameFragment.getPresenter(owner.host).setInputEnabled(true);

            UserInfo2 userInfo = SessionHelper.getUserInfoCopy();

            userInfo.loginResponse.nickName = nickname;

            SessionHelper.saveUserInfo(userInfo, false);

           ToastUtils.show(EditNameFragment.getActivityForAlbum(owner.host), R.string.psdk_half_info_save_success);
            EditNameFragment.checkLoginAndNextStatic(owner.host);
        } else if (result != null && result.startsWith("P00181")) {
            int index = result.indexOf('#');
            String nameInput = result.substring(index + 1);
            // With no '#', the whole reply is shown. The dismiss listener finishes the host
            // activity when the dialog closes, unlike the null listener used on the other pages.
            PassportUtilsKt.showSignInFailedDialog(EditNameFragment.getActivityForDialog(owner.host), nameInput, new ProfileNicknameDismissListener(this));
        } else if ("P00600".equals(result)) {
            EditNameFragment.getPresenter(owner.host).errorText.setVisibility(View.VISIBLE);
        } else {
            // A null or empty reply shows the generic failure string; any other reply is shown
            // as-is.
            if (PassportUtils.isEmptyOrNull(result)) {
            ToastUtils.show(EditNameFragment.getActivityForSave(owner.host), R.string.psdk_half_info_save_failed);
            } else {
               ToastUtils.show(EditNameFragment.getActivityForDone(owner.host), result);
            }
        }
    }
}
