package passport.module;

import org.json.JSONObject;

import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

/**
 * Stores the passport host address from the fetched resolve config as KEY_DNS_IP, the address
 * RetryingFailureCall resends a failed passport request to. The address is read from "data" when
 * the answer wraps it, else from the answer itself; a missing one keeps the stored address.
 */
public final class DnsConfigCallback implements HttpCallback {

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        String ip = (data != null ? data : json).optString("ip");
        if (!PassportUtils.isEmptyOrNull(ip)) {
            SessionHelper.saveStringPref("KEY_DNS_IP", ip, "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    @Override
    public void onError(Object error) {
        LogUtil.log("PassportConfig", "resolve fetch failed: " + error);
    }
}
