/*
 * Handles the HTTP reply of the verify-center init that MainDeviceCallback starts on code P00223,
 * reusing the parent's host, token, ticket, channel, page type and event id. An error shows the
 * sign-in failure dialog with the failure message and code kept in this object. Any reply,
 * whatever its code, ends in PassportHelper.openVerifyPage. Only an A00000 reply first stores the
 * address info, sets the PassportManager area code and clears the session key.
 */
package app.zalrivik.verify;

import app.account.callback.PassportManager;
import app.http.request.HttpCallback;
import app.passport.helper.PassportHelper;
import config.AddressInfo;
import config.CheckEnvResult;
import passport.login.core.LoginSession;

public class DeviceResponseCallback implements HttpCallback<AddressInfo> {
    public final String message;
    public final MainDeviceCallback parent;
    public final String code;

    /**
     * message and code are the failure pair from MainDeviceCallback.onFailure, so onError reports
     * that original failure rather than this request's error.
     */
    public DeviceResponseCallback(MainDeviceCallback mainDeviceCallback, String message, String code) {
        this.parent = mainDeviceCallback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void onError(Object error) {
        this.parent.host.hideLoading();
        MainDeviceCallback mainDeviceCallback = this.parent;
        PassportHelper.showSignInFailedDialogAndLog(mainDeviceCallback.host, this.message, this.code, mainDeviceCallback.eventId, null);
    }

    @Override
    public void onSuccess(AddressInfo result) {
        AddressInfo addressInfo = result;
        if ("A00000".equals(addressInfo.code)) {
            this.parent.host.hideLoading();
            PassportManager.getInstance().setListener(addressInfo);
            CheckEnvResult accountInfo = LoginSession.LoginSessionHolder.instance.getAccountInfo();
            // The short name is used only when account info exists with level 2 and authType 3.
            // Null account info or any other pair takes the full name; for example, level 2 with
            // authType 1 gives fullName.
            if (accountInfo == null || accountInfo.level != 2 || accountInfo.authType != 3) {
                PassportManager.getInstance().setAreaCode(addressInfo.fullName);
            } else {
                PassportManager.getInstance().setAreaCode(addressInfo.shortName);
            }
            PassportManager.getInstance().setSessionKey((String) null);
        } else {
            this.parent.host.hideLoading();
        }
        // Both branches reach this point and loading is hidden on either one, so the verify page
        // opens even when the code is not A00000.
        MainDeviceCallback mainDeviceCallback = this.parent;
        PassportHelper.openVerifyPage(mainDeviceCallback.host, mainDeviceCallback.token, mainDeviceCallback.ticket, mainDeviceCallback.channel, mainDeviceCallback.pageType, mainDeviceCallback.callback);
    }
}
