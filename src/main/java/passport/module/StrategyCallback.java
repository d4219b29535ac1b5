package passport.module;

import config.ShareSwitches;
import org.json.JSONObject;

import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import passport.helper.LogUtil;

/**
 * Applies the fetched passport strategy config (login and account switches) through
 * applyMobileLoginConfig and ShareSwitches, the same parsers the saved switch file goes through. The config is read
 * from "data" when the answer wraps it, else from the answer itself.
 */
public final class StrategyCallback implements HttpCallback {

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        JSONObject config = data != null ? data : json;
        PassportUtilsKt.applyMobileLoginConfig(SessionHelper.getContext(), config);
        // The third-party entries, as SwitchConfigTask loads them from the switch file.
        JSONObject thirdLoginEntry = config.optJSONObject("third_login_entry");
        if (thirdLoginEntry != null && thirdLoginEntry.optJSONObject("thirdlogin") != null) {
            ShareSwitches.load(thirdLoginEntry.optJSONObject("thirdlogin"));
        }
    }

    @Override
    public void onError(Object error) {
        // The switches saved by the last successful fetch stay in force.
        LogUtil.log("PassportConfig", "strategy fetch failed: " + error);
    }
}
