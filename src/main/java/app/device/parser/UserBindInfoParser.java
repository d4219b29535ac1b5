/*
 * Maps a binding-info JSON response to an AuthInfo: code goes into title and msg into message. On
 * success, the "master", "online" and "trust" sub-objects fill detail, level and state.
 */
package app.device.parser;

import app.account.security.model.AuthInfo;
import app.passport.helper.PassportUtilsKt;
import app.passport.http.api.AbsVipParser;

import org.json.JSONObject;

public class UserBindInfoParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject data) {
        // Always returns an AuthInfo carrying code and msg, even when the code is not "A00000".
        // The sub-objects are filled only on success with a "data" object.
        AuthInfo info = new AuthInfo();
        info.title = getString(data, "code");
        info.message = getString(data, "msg");
        JSONObject dataObject = PassportUtilsKt.optJSONObjectSafe(data, "data");
        if ("A00000".equals(info.title) && dataObject != null) {
            JSONObject master = PassportUtilsKt.optJSONObjectSafe(dataObject, "master");
            JSONObject online = PassportUtilsKt.optJSONObjectSafe(dataObject, "online");
            JSONObject trust = PassportUtilsKt.optJSONObjectSafe(dataObject, "trust");
            if (master != null) {
                AuthInfo.AuthDetail detail = new AuthInfo.AuthDetail();
                detail.authLevel = getInt(master, "account_state");
                detail.status = getInt(master, "device_state");
                // Names are read only for state 2. For example, account_state 1 with device_state
                // 2 sets description from user_name and leaves title unset.
                if (detail.authLevel == 2) {
                    detail.title = getString(master, "device_name");
                }
                if (detail.status == 2) {
                    detail.description = getString(master, "user_name");
                }
                info.detail = detail;
            }
            // Each sub-object is handled on its own; a missing one leaves its AuthInfo field unset
            // while the others are still filled.
            if (online != null) {
                AuthInfo.AuthLevel authLevel = new AuthInfo.AuthLevel();
                authLevel.level = getInt(online, "is_over_limit");
                info.level = authLevel;
            }
            if (trust != null) {
                AuthInfo.AuthMode authMode = new AuthInfo.AuthMode();
                authMode.mode = getInt(trust, "device_protect_status");
                info.state = authMode;
            }
        }
        return info;
    }
}
