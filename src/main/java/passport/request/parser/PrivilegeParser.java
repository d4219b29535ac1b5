/*
 * Reads a binding-guide response into a UserBindInfo.
 */
package passport.request.parser;

import app.passport.http.api.AbsVipParser;
import app.device.model.UserBindInfo;
import app.passport.helper.PassportUtilsKt;

import org.json.JSONObject;

public class PrivilegeParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject json) {
        // Null json gives null, and any other input gives a UserBindInfo with code and msg. The
        // four guid fields are filled only when code is A00000 and both data and data.guid are
        // objects.
        if (json == null) {
            return null;
        }
        UserBindInfo userBindInfo = new UserBindInfo();
        JSONObject data = PassportUtilsKt.optJSONObjectSafe(json, "data");
        String code = getString(json, "code");
        String msg = getString(json, "msg");
        userBindInfo.code = code;
        userBindInfo.msg = msg;
        if ("A00000".equals(code) && data != null) {
            JSONObject guid = PassportUtilsKt.optJSONObjectSafe(data, "guid");
            if (guid != null) {
                userBindInfo.privilegeContent = getString(guid, "privilege_content");
                userBindInfo.chooseContent = getString(guid, "choose_content");
                // accept_notice is stored in extra.
                userBindInfo.extra = getString(guid, "accept_notice");
                userBindInfo.bindType = getString(guid, "bind_type");
            }
            return userBindInfo;
        }
        return userBindInfo;
    }
}
