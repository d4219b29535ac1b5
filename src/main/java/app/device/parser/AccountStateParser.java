/*
 * Turns an account-state JSON response into an AuthState. It returns null unless the code is
 * "A00000" and a "data" object is present. The nested "account_in_process" object becomes the
 * detail flag only when it exists.
 */
package app.device.parser;

import app.account.security.model.AuthState;
import app.passport.helper.PassportUtilsKt;
import app.passport.http.api.AbsVipParser;

import org.json.JSONObject;

public class AccountStateParser extends AbsVipParser {
    @Override
    public Object parse(JSONObject data) {
        AuthState state = null;
        String code = getString(data, "code");
        JSONObject dataObject = PassportUtilsKt.optJSONObjectSafe(data, "data");
        if ("A00000".equals(code) && dataObject != null) {
            state = new AuthState();
            // Missing numbers default to 0 and a missing has_phone to false; area_code is stored
            // in the token field.
            state.status = PassportUtilsKt.optIntSafe(dataObject, "device_state", 0);
            state.kind = PassportUtilsKt.optIntSafe(dataObject, "account_state", 0);
            state.enabled = PassportUtilsKt.optBooleanSafe(dataObject, "has_phone", false);
            state.token = getString(dataObject, "area_code");

            JSONObject detail = PassportUtilsKt.optJSONObjectSafe(dataObject, "account_in_process");
            // Without "account_in_process" the detail field is left unset rather than filled with
            // defaults.
            if (detail != null) {
                AuthState.AuthStateFlag flag = new AuthState.AuthStateFlag();
                flag.enabled = PassportUtilsKt.optBooleanSafe(detail, "ret", false);
                flag.level = PassportUtilsKt.optIntSafe(detail, "status", 0);
                state.detail = flag;
            }
        }
        return state;
    }

}
