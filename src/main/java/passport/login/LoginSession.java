/*
 * Holds mutable state shared across the login pages through one process-wide instance in
 * InstanceHolder. Callbacks in this package write into it: SendCodeCallback and VerifyInfoCallback
 * store the auth info of a P00223 reply, and VerifyPhoneCallback stores the phone-verify result.
 * The getters turn null or empty strings into "", and setNewUser also persists its flag.
 */
package passport.login;

import android.text.TextUtils;

import app.device.util2.SessionHelper;
import config.CheckEnvResult;
import config.StatusInfo;
import passport.helper.PassportUtils;
import passport.login.core.TimedTask;

public class LoginSession {

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used. The field is not final, so it can be
         * reassigned.
         */
        public static LoginSession instance = new LoginSession(null);
    }

    public String rpage;
    public String nickname;
    public String rseat;
    public String phone;
    public StatusInfo verifyPhoneResult;
    public String source;
    public String target;
    public String extra;
    public CheckEnvResult authInfo;
    public TimedTask timedTask;
    public String label = "";
    public boolean checked = false;
    public boolean pending = false;
    public boolean bound = false;
    public boolean skipped = false;
    public boolean enabled = true;

    public boolean newUser;

    public String bindToken;
    public String smsToken;
    public String ptId;
    public String block;
    public boolean needBind;
    public boolean autoLogin;
    public boolean faceVerified;
    public boolean fingerGuideEnabled;

    /** The phone number typed on the login pages, and whether it came from an SMS-verified login (shown masked). */
    public String sessionKey;
    public boolean smsVerified;

    /**
     * The tag is ignored; the shared instance is built with null.
     */
    public LoginSession(EmptyTag tag) {
    }

    public String getRpage() {
        return TextUtils.isEmpty(rpage) ? "" : rpage;
    }

    /**
     * 记录是否为新用户，并保存到默认偏好设置中
     *
     * @param isFirst 是否为新用户
     */
    public void setNewUser(boolean isFirst) {
        newUser = isFirst;
        // Saved under psdk_is_new_user in the default preference file as well as kept in the
        // field.
        SessionHelper.saveBooleanPref("psdk_is_new_user", newUser, "default_sharePreference");
    }

    /**
     * 用户昵称
     */
    public String getNickname() {
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public String getRseat() {
        return TextUtils.isEmpty(rseat) ? "" : rseat;
    }


    /**
     * 返回用户是否有手机号
     */
    public boolean hasPhone() {
        // Uses isEmptyOrNull, so both a null and an empty phone count as having none.
        return !PassportUtils.isEmptyOrNull(phone);
    }

}
