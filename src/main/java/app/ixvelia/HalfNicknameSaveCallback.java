/*
 * Handles the server's reply to a nickname update from NicknameFragment. The nickname is captured
 * when save is clicked, and both callbacks stop early if the fragment is no longer added.
 * onSuccess resets the page through onEditCompleted before branching: exactly "success" stores the
 * nickname in the session and moves on, "P00600" shows the editor's error text, a "P00181" prefix
 * opens the sign-in-failed dialog, and anything else becomes a toast.
 */
package app.ixvelia;

import android.text.TextUtils;
import android.view.View;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.res.R;

public class HalfNicknameSaveCallback implements HttpCallback {


    public final NicknameSaveClickListener owner;
    /**
     * The exact text that was sent; it is saved on success instead of re-reading the input, which
     * the user may have edited since.
     */
    public final String nickname;

    public HalfNicknameSaveCallback(NicknameSaveClickListener owner, String nickname) {
        this.owner = owner;
        this.nickname = nickname;

    }
    @Override
    public void onError(final Object object) {
        if (!owner.fragment.isAdded()) {
            return;
        }

        // Re-enables the save button that NicknameSaveClickListener disabled, so the user can
        // retry.
        owner.fragment.saveButton.setEnabled(true);

        owner.fragment.activity.hideLoading();
        ToastUtils.show(NicknameFragment.getDisplayActivity(owner.fragment), R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(final Object objResult) {
        final String result = (String) objResult;

        if (!owner.fragment.isAdded()) {
            return;
        }

        // Runs for every reply once the fragment is still added: it re-enables save and hides the
        // loader.
        owner.fragment.onEditCompleted();

        if (!TextUtils.isEmpty(result) && ("success".equals(result))) {
            // Setting input enabled changes returnToPrevious: from then on, back or return
            // finishes the activity instead of opening DefaultInfoFragment.
            NicknameFragment.getEditor(owner.fragment).setInputEnabled(true);

            UserInfo2 userInfo = SessionHelper.getUserInfoCopy();

            userInfo.loginResponse.nickName = nickname;

            SessionHelper.saveUserInfo(userInfo, false);

            ToastUtils.show(NicknameFragment.getSuccessActivity(owner.fragment), R.string.psdk_half_info_save_success);
            // Picks the next page or finishes, as proceedAfterSave decides.
            NicknameFragment.proceedAfterSaveOf(owner.fragment);
        } else if ("P00600".equals(result)) {
            // Only shows the editor's error text view; the page stays open for another try.
            NicknameFragment.getEditor(owner.fragment).errorText.setVisibility(View.VISIBLE);
        } else if (result != null && result.startsWith("P00181")) {
            // When there is no '#', indexOf gives -1 and the whole reply is shown.
            int index = result.indexOf('#');
            String nameInput = result.substring(index + 1);
            PassportUtilsKt.showSignInFailedDialog(NicknameFragment.getBlankActivity(owner.fragment), nameInput, null);
        } else {
            // A null or empty reply shows the generic failure string; any other reply is shown to
            // the user as-is.
            if (TextUtils.isEmpty(result)) {
                ToastUtils.show(NicknameFragment.getFailureActivity(owner.fragment), R.string.psdk_half_info_save_failed);
            } else {
                ToastUtils.show(NicknameFragment.getErrorActivity(owner.fragment), result);
            }
        }
    }
}
