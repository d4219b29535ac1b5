/*
 * Handles the reply to a profile save started by BaseEditInfoFragment.saveInfo, and does nothing
 * once the fragment is detached. The literal reply success shows a success state, and its
 * NextPageCallback later calls the fragment's onSaveSuccess. It also copies each non-empty field
 * into a copy of the stored user and saves that back. A reply starting with P00181 shows a sign-in
 * failure dialog; any other reply is shown as the failure message.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.text.TextUtils;

import app.passport.helper.PassportUtilsKt;
import app.http.request.HttpCallback;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;

/**
 * 保存个人资料回调处理
 */
public class SaveInfoCallback implements HttpCallback<String> {

    public final String gender;
    public final String nickname;
    public final String birthday;
    public final BaseEditInfoFragment owner;

    public SaveInfoCallback(BaseEditInfoFragment owner, String nickname, String birthday, String gender) {
        this.owner = owner;
        this.nickname = nickname;
        this.birthday = birthday;
        this.gender = gender;
    }

    @Override
    public void onError(Object entity) {
        // Returns early unless owner.isAdded() holds, so no result UI is shown then.
        if (!owner.isAdded()) {
            return;
        }
        owner.activity.setLoadingState(false, owner.getString(R.string.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onSuccess(String response) {

        if (!owner.isAdded()) {
            return;
        }
        // 返回结果
        if (!TextUtils.isEmpty(response) && response.equals("success")) {

            owner.activity.setLoadingState(true, "保存成功", new NextPageCallback(this));

            // save user info
            UserInfo2 user = SessionHelper.getUserInfoCopy();
            if (!TextUtils.isEmpty(nickname)) {
                // Fields go into loginResponse as uname for the nickname, school for the birthday
                // and skin for the gender.
                user.loginResponse.uname = nickname;
            }
            if (!TextUtils.isEmpty(birthday)) {
                user.loginResponse.school = birthday;
            }
            if (!TextUtils.isEmpty(gender)) {
                user.loginResponse.skin = gender;
            }
            SessionHelper.saveUserInfo(user, false);

        } else {
            if (response != null && response.startsWith("P00181")) {
                // For a reply such as P00181#text the dialog shows text; with no # in the reply,
                // indexOf gives -1 and the whole reply is shown.
                int unicode = response.indexOf('#');
                String des = response.substring(unicode + 1);
                owner.activity.hideLoading();
                PassportUtilsKt.showSignInFailedDialog(owner.activity, des, null);
            } else {
                owner.activity.setLoadingState(false, response, null);
            }
        }
    }
}
