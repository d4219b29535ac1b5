package passport.module;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.request.HttpCallback;
import e.k.r.i.sign.SignChecker;
import passport.helper.LogUtil;

/**
 * Applies the fetched list of callers authorized to use the passport login (auth_white_list) to
 * SignChecker, which keeps it in memory and stores it. The list is read from "data" when the
 * answer wraps it, else from the answer itself; an absent or empty list leaves the callers
 * unchanged, as for the switch file.
 */
public final class AuthListCallback implements HttpCallback {

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        JSONArray whiteList = (data != null ? data : json).optJSONArray("auth_white_list");
        if (whiteList != null && whiteList.length() != 0) {
            SignChecker.restoreAuthorizedCallers(whiteList);
        }
    }

    @Override
    public void onError(Object error) {
        LogUtil.log("PassportConfig", "auth list fetch failed: " + error);
    }
}
