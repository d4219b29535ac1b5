/*
 * Handles the address-info reply for a stored environment check result. An A00000 reply sets the
 * PassportManager area code from the short or full name. After that, and on every other path
 * including errors, onInspectStatusChanged runs only when isRetryExceeded returns true.
 */
package app.zalrivik.verify;

import config.AddressInfo;
import config.CheckEnvResult;
import app.account.callback.PassportManager;
import app.http.request.HttpCallback;

public class UpdateCallback implements HttpCallback<AddressInfo> {
    public final PhoneSafetyInspectionFragment fragment;
    /**
     * The check result whose level and authType choose the name. It is read here instead of the
     * session's account info.
     */
    public final CheckEnvResult info;

    public UpdateCallback(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment, CheckEnvResult checkEnvResult) {
        this.fragment = phoneSafetyInspectionFragment;
        this.info = checkEnvResult;
    }

    @Override
    public void onError(Object error) {
        if (PhoneSafetyInspectionFragment.isRetryExceeded(this.fragment)) {
            PhoneSafetyInspectionFragment.onInspectStatusChanged(this.fragment);
        }
    }

    @Override
    public void onSuccess(AddressInfo result) {
        AddressInfo addressInfo = result;
        if ("A00000".equals(addressInfo.code)) {
            // Level 2 with authType 3 gives the short name; for example, level 1 with authType 3
            // gives the full name.
            if (this.info.level == 2 && this.info.authType == 3) {
                PassportManager.getInstance().setAreaCode(addressInfo.shortName);
            } else {
                PassportManager.getInstance().setAreaCode(addressInfo.fullName);
            }
            if (PhoneSafetyInspectionFragment.isRetryExceeded(this.fragment)) {
                PhoneSafetyInspectionFragment.onInspectStatusChanged(this.fragment);
            }
        } else if (PhoneSafetyInspectionFragment.isRetryExceeded(this.fragment)) {
            PhoneSafetyInspectionFragment.onInspectStatusChanged(this.fragment);
        }
    }
}
