/*
 * Turns a login or user-info response into a LoginResponse and saves related state as a side
 * effect. parse always fills resultCode, the msg text (stored in avatarUrl) and four empty VIP
 * tier objects, then reads data in stages. First come the top-level login fields, then either the
 * P00223 auth details, which go into the LoginSession singleton, or on A00000 the profile,
 * registration info and VIP list. Editable-field flags from update_items are saved to a
 * preferences file named from the uid, so they depend on userinfo being read first.
 */
package passport.request.parser;

import passport.helper.LogUtil;
import config.CheckEnvResult;
import app.passport.http.api.AbsVipParser;
import app.device.model.UserInfo2;
import app.passport.helper.PassportUtilsKt;
import app.device.util2.SessionHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoParser extends AbsVipParser<UserInfo2.LoginResponse> {
    /**
     * Set once by the constructor; 1 means the profile sits one level deeper, under
     * login_userinfo.
     */
    public int loginType;

    public UserInfoParser(int i) {
        this.loginType = i;
    }

    @Override
    public UserInfo2.LoginResponse parse(JSONObject json) {
        LogUtil.log("AbsParser-->", String.valueOf(json));
        UserInfo2.LoginResponse loginResponse = new UserInfo2.LoginResponse();
        String temp = getString(json, "code");
        JSONObject data = PassportUtilsKt.optJSONObjectSafe(json, "data");
        loginResponse.avatarUrl = PassportUtilsKt.optStringSafe(json, "msg", "");
        loginResponse.resultCode = temp;
        UserInfo2.Vip vip = new UserInfo2.Vip();
        UserInfo2.TennisVip tennisVip = new UserInfo2.TennisVip();
        UserInfo2.FunVip funVip = new UserInfo2.FunVip();
        UserInfo2.SportVip sportVip = new UserInfo2.SportVip();
        loginResponse.vip = vip;
        loginResponse.tennisVip = tennisVip;
        loginResponse.funVip = funVip;
        loginResponse.sportVip = sportVip;
        // A missing data object ends parsing with only code, msg and the empty tiers.
        if (data == null) {
            return loginResponse;
        }
        // These fields are read for every code, before the code branches and before login_userinfo
        // is unwrapped, so they always come from the outer data.
        loginResponse.token = PassportUtilsKt.optStringSafe(data, "token", "");
        loginResponse.phone = PassportUtilsKt.optStringSafe(data, "phone", "");
        loginResponse.areaCode = PassportUtilsKt.optStringSafe(data, "area_code", "");
        loginResponse.guideToBindPhone = PassportUtilsKt.optBooleanSafe(data, "guide_to_bind_phone", false);
        loginResponse.needUpMsg = PassportUtilsKt.optBooleanSafe(data, "need_up_msg", false);
        loginResponse.recommendQrcode = PassportUtilsKt.optBooleanSafe(data, "recommend_qrcode", false);
        loginResponse.masterDevice = PassportUtilsKt.optStringSafe(data, "master_device", "");
        loginResponse.needCode = PassportUtilsKt.optIntSafe(data, "needcode", 0);
        loginResponse.imgType = getInt(data, "imgtype");
        // P00223 stores level, token and auth_type in LoginSession's authInfo, replacing the
        // previous value, and returns without profile fields. If data.data is missing, authInfo is
        // left as it was.
        if ("P00223".equals(temp)) {
            JSONObject authData = PassportUtilsKt.optJSONObjectSafe(data, "data");
            if (authData != null) {
                CheckEnvResult checkEnvResult = new CheckEnvResult();
                checkEnvResult.level = authData.optInt("level");
                checkEnvResult.token = authData.optString("token");
                checkEnvResult.authType = authData.optInt("auth_type");
                passport.login.LoginSession.InstanceHolder.instance.authInfo = checkEnvResult;
            }
            return loginResponse;
        } else if (!"A00000".equals(temp)) {
            return loginResponse;
        } else {
            // With loginType 1, a success response lacking login_userinfo returns null rather than
            // a LoginResponse, so callers must handle null.
            if (this.loginType == 1) {
                data = PassportUtilsKt.optJSONObjectSafe(data, "login_userinfo");
                if (data == null) {
                    return null;
                }
            }
            JSONObject userInfo = PassportUtilsKt.optJSONObjectSafe(data, "userinfo");
            JSONObject guid = PassportUtilsKt.optJSONObjectSafe(data, "guid");
            JSONObject updateItems = PassportUtilsKt.optJSONObjectSafe(data, "update_items");
            JSONArray vipList = PassportUtilsKt.optJSONArraySafe(data, "vip_list");
            JSONObject regInfo = PassportUtilsKt.optJSONObjectSafe(data, "reginfo");
            // The guid keys land in fields with other names: privilege_content in birthday,
            // choose_content in gender, accept_notice in occupation and bind_type in company. Go
            // by the key when reading these fields.
            if (guid != null) {
                loginResponse.birthday = getString(guid, "privilege_content");
                loginResponse.gender = getString(guid, "choose_content");
                loginResponse.occupation = getString(guid, "accept_notice");
                loginResponse.company = getString(guid, "bind_type");
            }
            // insecure_account goes into score and authcookie into cookieQencry.
            loginResponse.score = getInt(data, "insecure_account");
            loginResponse.cookieQencry = getString(data, "authcookie");
            // Each userinfo key goes to the field on its line even where the names differ, such as
            // phone into countryCode and icon into city. The uid read here also names the
            // preference file below.
            String uid = getString(userInfo, "uid");
            loginResponse.uid = uid;
            loginResponse.uname = getString(userInfo, "nickname");
            loginResponse.countryCode = getString(userInfo, "phone");
            loginResponse.province = getString(userInfo, "area_code");
            loginResponse.district = getString(userInfo, "email");
            loginResponse.city = getString(userInfo, "icon");
            loginResponse.accountType = getString(userInfo, "accountType");
            loginResponse.district = getString(userInfo, "email");
            loginResponse.font = getString(userInfo, "edu");
            loginResponse.school = getString(userInfo, "birthday");
            loginResponse.signature = getString(userInfo, "self_intro");
            loginResponse.skin = getString(userInfo, "gender");
            loginResponse.timezone = getString(userInfo, "province");
            loginResponse.website = getString(userInfo, "city");
            loginResponse.realName = getString(userInfo, "real_name");
            loginResponse.privacyLevel = getString(userInfo, "work");
            loginResponse.channelId = getString(userInfo, "activated");
            if (regInfo != null) {
                loginResponse.extraInfo = getString(regInfo, "ptid");
                loginResponse.remark = getString(regInfo, "agenttype");
            }
            // Missing NICK, GENDER, ICON, SELF_INTRO and BIRTHDAY flags default to false, while
            // missing CITY and PROVINCE default to true.
            if (updateItems != null) {
                boolean nick = updateItems.optBoolean("NICK");
                boolean gender = updateItems.optBoolean("GENDER");
                boolean icon = updateItems.optBoolean("ICON");
                boolean selfIntro = updateItems.optBoolean("SELF_INTRO");
                boolean birthday = updateItems.optBoolean("BIRTHDAY");
                boolean city = updateItems.optBoolean("CITY", true);
                boolean province = updateItems.optBoolean("PROVINCE", true);
                // Each flag is written under its own key into the file named from uid, so separate
                // accounts keep separate flags. An absent update_items writes nothing and leaves
                // earlier values in place.
                SessionHelper.saveBooleanPref("NICK", nick, PassportUtilsKt.getPassportSpName(uid));
                SessionHelper.saveBooleanPref("ICON", icon, PassportUtilsKt.getPassportSpName(uid));
                SessionHelper.saveBooleanPref("GENDER", gender, PassportUtilsKt.getPassportSpName(uid));
                SessionHelper.saveBooleanPref("BIRTHDAY", birthday, PassportUtilsKt.getPassportSpName(uid));
                SessionHelper.saveBooleanPref("SELF_INTRO", selfIntro, PassportUtilsKt.getPassportSpName(uid));
                SessionHelper.saveBooleanPref("CITY", city, PassportUtilsKt.getPassportSpName(uid));
                SessionHelper.saveBooleanPref("PROVINCE", province, PassportUtilsKt.getPassportSpName(uid));
            }
            // vip_list reaches the inherited parseVipList only on the success path; every other
            // path returns the tiers as they were created.
            parseVipList(vipList, loginResponse);
            return loginResponse;
        }
    }
}
