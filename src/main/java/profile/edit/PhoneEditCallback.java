/*
 * Routes an HTTP response for the nickname page: a success payload is cast to String and passed,
 * with the stored fragment, to NicknameEditFragment.parseRecommend, while an error only writes a
 * log line.
 */
package profile.edit;

import app.http.request.HttpCallback;
import passport.helper.LogUtil;

public class PhoneEditCallback implements HttpCallback {
    public final NicknameEditFragment page;

    @Override // app.http.request.HttpCallback
    public void onError(Object errorObj) {
        LogUtil.log("PhoneEditRealInfoPage-->", "tips is null ,so return");
    }

    @Override // app.http.request.HttpCallback
    public void onSuccess(Object object) {
        // A payload that is not a String throws ClassCastException here.
        NicknameEditFragment.parseRecommend(this.page, (String) object);
    }

    public PhoneEditCallback(NicknameEditFragment nicknameEditFragment) {
        this.page = nicknameEditFragment;
    }
}
