/*
 * Supplies the account-settings behaviour behind PassportLoginUi. It turns verification error
 * codes into verify requests and sends the SMS code, main-device and phone-replacement requests.
 * It also shows the main-device success dialog and decides which profile-edit screen to open.
 * Every request is built from a SessionHelper proxy, given its callback, and then handed to
 * SessionHelper's network executor. PassportManager.phone equal to "1" picks the edit variants of
 * the dialog text and the 25 value that showDialog and verifyAccount send. EditInfoUtils.enabled
 * is state shared between toggleLoading, which writes it, and isSmsLogin, which reads it.
 */
package app.account.login;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.passportsdk.mdevice.IMdeviceApi;

import passport.login.ui.PassportLoginUi;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import lib.video.account.PassportFeatures;
import app.account.callback.ActionListener;
import app.account.callback.ExtendedActionListener;
import app.account.callback.PassportManager;
import passport.request.CallbackAdapter;
import app.passport.sdk.constants.VerifyConstants;
import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.http.request.PassportSignHelper;
import app.account.security.PhoneReplaceCallback;
import app.account.security.SecurityManager;
import app.account.security.model.AuthInfo;
import app.passport.helper.PassportHelper;
import passport.helper.PassportUtils;
import app.passport.helper.PassportUtilsKt;
import profile.edit.EditInfoUtils;
import app.ixvelia.BirthFragment;
import app.ixvelia.EditNameFragment;
import app.ixvelia.GenderSelectFragment;
import app.ixvelia.AvatarEditFragment;
import app.ixvelia.NicknameFragment;
import account.ui.base.AnimationAwareActivity;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;
import app.account.login.response.CodeCallbackWithArgs;

import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class SelfInfoHelper implements PassportLoginUi {

    /**
     * Maps each of the four error codes to a verify request for the current auth token and the
     * given token, tagged "setting_account", and returns true to mark the error handled. Any other
     * code returns false so the caller deals with it. The pairs passed (50 with 18 or 19, 51 with
     * 20 or 21) agree with the type that requestCode derives from those same mode values.
     */
    @Override
    public boolean handleError(BaseAccountActivity activity, int code, String token) {
        switch (code) {
            case 3474: {
                PassportUtilsKt.sendVerifyRequest(activity, SessionHelper.getAuthToken(), token, 50, 18, "setting_account");
                return true;
            }
            case 3475: {
                PassportUtilsKt.sendVerifyRequest(activity, SessionHelper.getAuthToken(), token, 50, 19, "setting_account");
                return true;
            }
            case 3476: {
                PassportUtilsKt.sendVerifyRequest(activity, SessionHelper.getAuthToken(), token, 51, 20, "setting_account");
                return true;
            }
            case 3477: {
                PassportUtilsKt.sendVerifyRequest(activity, SessionHelper.getAuthToken(), token, 51, 21, "setting_account");
                return true;
            }
        }
        return false;
    }

    /**
     * Derives three request values from mode: 18 gives smsType 29, type 50 and the black factor;
     * 19 gives 4, 50, black; 20 gives 29, 51, passport; 21 gives 4, 51, passport. Any other mode
     * falls into the 4, 51, passport case. The phone number is RSA-encrypted before sending, and
     * CodeCallbackWithArgs receives smsType and type along with the listener.
     */
    @Override
    public void requestCode(int mode, String authToken, String behalfToken, String phoneNumber, HttpCallback<Void> listener) {
        int smsType = mode == 18 || mode == 20 ? 29 : 4;
        int type = mode == 18 || mode == 19 ? 50 : 51;
        String factor = mode == 18 || mode == 19 ? VerifyConstants.FACTOR_BLACK
                : VerifyConstants.FACTOR_PASSPORT;
        HttpRequest request = SessionHelper.getProxy(IPassportExtraApi.class)
                .verifyAndBind(SessionHelper.getAuthcookie(), smsType + "",
                        PassportPingback.encryptWithRsa(phoneNumber), type + "", "1",
                        behalfToken, authToken, factor);
        request.callback = new CodeCallbackWithArgs(listener, smsType, type);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    @Override
    public void verifyAccount(String authToken, String behalfToken, String vcode,
                       HttpCallback<Void> listener) {
        // Sends "25" when PassportManager.phone is "1" and "24" otherwise, the same rule showDialog uses for
        // blockModel.
        HttpRequest request = SessionHelper.getProxy(IMdeviceApi.class).
                setMdevice(SessionHelper.getAuthcookie(), "1".equals(PassportManager.getInstance().phone) ? "25" : "24",
                        1, authToken, behalfToken, vcode, "");
        request.retryCount = 1;
        request.callback = new CallbackAdapter(listener);
        SessionHelper.getNetworkExecutor().execute(request);
        String urlStr = request.url;
    }

    @Override
    public void showDialog(String vcode, ActionListener listener) {
        int blockModel = "1".equals(PassportManager.getInstance().phone) ? 25 : 24;
        HttpRequest request = SessionHelper.getProxy(IMdeviceApi.class).
                setOrChangeMainDevice(PassportManager.getInstance().sessionId, vcode, LoginManager.getInstance().getSessionId(),
                        SessionHelper.getAuthcookie(), blockModel, "1");
        // A 5000 ms timeout and a retry count of 0, stricter than the single retry verifyAccount
        // allows.
        request.timeout = 5000;
        request.retryCount = 0;
        request.callback = new PassportManager.PasswordCallback(listener);
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /**
     * Hides the keyboard before leaving, then opens MultiEditInfoActivity and finishes this
     * activity so it is not left behind it.
     */
    @Override
    public void handleResult(FragmentStackActivity activity) {
        PassportUtils.hideKeyboard(activity);
        activity.startActivity(new Intent(activity, MultiEditInfoActivity.class));
        activity.finish();
    }

    /**
     * Writes the shared EditInfoUtils.enabled flag; with show false, isSmsLogin will not open the
     * edit-info screen.
     */
    @Override
    public void toggleLoading(boolean show) {
        EditInfoUtils.enabled = show;
    }

    /**
     * Shows the main-device success dialog, using the edit title and message when
     * PassportManager.phone is "1". The dismiss listener receives this helper, status, qvaremsg
     * and the activity.
     */
    @Override
    public void handleResultWith(FragmentStackActivity activity, String status, String qvaremsg) {
        String strTitle = "1".equals(PassportManager.getInstance().phone)
                ? activity.getString(R.string.psdk_account_primarydevice_setsuccuss_edit)
                : activity.getString(R.string.psdk_account_primarydevice_setsuccuss);
        String strMessage = "1".equals(PassportManager.getInstance().phone)
                ? activity.getString(R.string.psdk_account_primarydevice_setsuccusstext_edit)
                : activity.getString(R.string.psdk_account_primarydevice_setsuccusstext);
        PassportHelper.showSignInFailedDialogWithDismiss(activity, strTitle, strMessage,
                new PhoneVerifyDismissListener(this, status, qvaremsg, activity));
    }

    /**
     * Opens edit-info through the UI handler and returns true only when the post-register guide is
     * on and EditInfoUtils.enabled is set; otherwise it returns false with no side effect. The
     * cast requires SessionHelper's UI handler to be a PassportUiHandler.
     */
    @Override
    public boolean isSmsLogin() {
        if (PassportUtilsKt.isGuideEditUserInfoAfterRegister() && EditInfoUtils.enabled) {
            ((PassportUiHandler) SessionHelper.getUiHandler()).openEditInfo();
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady() {
        // Uses the same gate as isSmsLogin, but asks EditInfoUtils.isNotBlockedModel instead of
        // the loading flag.
        if (PassportUtilsKt.isGuideEditUserInfoAfterRegister() && EditInfoUtils.isNotBlockedModel()) {
            ((PassportUiHandler) SessionHelper.getUiHandler()).openEditInfo();
            return true;
        }
        return false;
    }

    @Override
    public boolean isPhoneLogin() {
        return PassportSignHelper.isZalvofenEnabled();
    }

    /**
     * True only when authInfo exists, the master device feature is open, the OPEN_EDIT_PWD
     * preference is true and the auth type is 1. With the feature closed the preference is never
     * read and the result is false.
     */
    @Override
    public boolean isGuestMode() {
        AuthInfo authInfo = SecurityManager.SecurityManagerHolder.instance.authInfo;
        boolean guestMode = false;
        if (authInfo != null) {
            boolean editPwdOpen = false;
            if (PassportFeatures.isMasterDeviceOpen()) {
                SessionHelper.getContext();
                editPwdOpen = SessionHelper.getBooleanPref("OPEN_EDIT_PWD", false, "default_sharePreference");
            }
            if (editPwdOpen && SecurityManager.SecurityManagerHolder.instance.authInfo.getAuthType() == 1) {
                guestMode = true;
            }
        }
        return guestMode;
    }

    /**
     * Turns auto login on. If the user-info guide is open, it shows the first hidden item in the
     * order nickname and icon together, then icon, then nickname. When none of these is hidden, or
     * the guide is closed, it ends the lite intro instead.
     */
    @Override
    public void initLiteView(LiteAccountActivity activity) {
        LoginSession.LoginSessionHolder.instance.setAutoLogin(true);
        if (PassportUtilsKt.isUserInfoGuideOpen()) {
            if (PassportUtilsKt.isNickAndIconHidden()) {
                EditNameFragment.launch(activity, null);
                LogUtil.log("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew for paopao");
            } else if (PassportUtilsKt.isIconHidden()) {
                AvatarEditFragment.launch(activity, null);
                LogUtil.log("LiteSelfInfoShowHelper", "enter LiteSingeAvatarUI for paopao");
            } else if (PassportUtilsKt.isNickHidden()) {
                NicknameFragment.show(activity);
                LogUtil.log("LiteSelfInfoShowHelper", "enter LiteSingleNicknameUI for paopao");
            } else {
                PassportUtilsKt.finishLiteSelfIntro(activity);
            }
        } else {
            PassportUtilsKt.finishLiteSelfIntro(activity);
        }
    }

    @Override
    public void loginWithToken(AnimationAwareActivity activity, final String bduss, final String phone) {
        // Uses the same edit and non-edit title and message choice as handleResultWith, keyed on
        // PassportManager.phone being "1".
        String strTitle = "1".equals(PassportManager.getInstance().phone)
                ? activity.getString(R.string.psdk_account_primarydevice_setsuccuss_edit)
                : activity.getString(R.string.psdk_account_primarydevice_setsuccuss);
        String strMessage = "1".equals(PassportManager.getInstance().phone)
                ? activity.getString(R.string.psdk_account_primarydevice_setsuccusstext_edit)
                : activity.getString(R.string.psdk_account_primarydevice_setsuccusstext);
        PassportHelper.showSignInFailedDialogWithDismiss(activity, strTitle, strMessage,
                new PhoneDismissListener(activity, phone, bduss));
    }

    /**
     * Checks the nickname before the icon, the reverse of initLiteView, and also covers gender and
     * birthday. When nothing earlier is hidden, a visible birthday finishes the activity while a
     * hidden one opens BirthFragment. Each branch sets logger, so the single log call at the end
     * records which path ran.
     */
    @Override
    public void destroyLiteView(LiteAccountActivity activity) {
        String logger;
        if (PassportUtilsKt.isUserInfoGuideOpen()) {
            if (PassportUtilsKt.isNickAndIconHidden()) {
                EditNameFragment.launch(activity, null);
                logger = "enter LiteEditInfoUINew";
            } else if (PassportUtilsKt.isNickHidden()) {
                NicknameFragment.show(activity);
                logger = "enter LiteSingleNicknameUI";
            } else if (PassportUtilsKt.isIconHidden()) {
                AvatarEditFragment.launch(activity, null);
                logger = "enter LiteSingeAvatarUI";
            } else if (PassportUtilsKt.isGenderHidden()) {
                GenderSelectFragment.launch(activity);
                logger = "enter LiteBirthUI";
            } else if (!PassportUtilsKt.isBirthdayHidden()) {
                activity.finish();
                logger = "enter default, so finish";
            } else {
                BirthFragment.show(activity);
                logger = "enter LiteBirthUI";
            }
        } else {
            activity.finish();
            logger = "switch is  off, so finish";
        }
        LogUtil.log("LiteSelfInfoShowHelper", logger);
    }

    /**
     * Chooses which token field to fill. With onlyVerify false and a non-empty PassportManager
     * token, verifyBDUSS keeps that token and authBDUSS is empty; otherwise authBDUSS is "1" and
     * verifyBDUSS is cleared. For example, onlyVerify true sends ("", "1") whatever token is
     * stored. PhoneReplaceCallback receives vcode along with the listener.
     */
    @Override
    public void showPhoneResult(boolean onlyVerify, String bduss, String phone, String vcode,
                                ExtendedActionListener listener) {
        String verifyBDUSS = PassportManager.getInstance().getToken();
        String authBDUSS;
        if (!onlyVerify && !TextUtils.isEmpty(verifyBDUSS)) {
            authBDUSS = "";
        } else {
            authBDUSS = "1";
            verifyBDUSS = "";
        }
        HttpRequest request = SessionHelper.getProxy(IPassportExtraApi.class)
                .replacePhone(SessionHelper.getAuthcookie(), bduss, phone, vcode, "1", verifyBDUSS, authBDUSS, "");
        request.callback = new PhoneReplaceCallback(vcode, listener);
        SessionHelper.getNetworkExecutor().execute(request);
        String urlStr = request.url;
    }
}
