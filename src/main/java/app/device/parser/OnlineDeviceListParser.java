/*
 * Parses an online-device response into AuthSettings. parse reads code and msg, then sends the
 * "data" object to parseDeviceList on "A00000", or on "P00920" when mode is 1. In every other case
 * it returns an AuthSettings that holds only code and msg. parseDeviceList fills the device list
 * and limit and returns null when "data" is missing.
 */
package app.device.parser;

import app.account.security.model.AuthSettings;
import app.passport.helper.PassportUtilsKt;
import app.passport.http.api.AbsVipParser;
import passport.helper.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDeviceListParser extends AbsVipParser<AuthSettings> {
    /**
     * Defaults to 0; only the value 1 changes behaviour, by letting a "P00920" response be parsed
     * as a list.
     */
    public int mode = 0;

    public OnlineDeviceListParser() {
        super();
    }

    public OnlineDeviceListParser(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public AuthSettings parse(JSONObject data) {
        String code = getString(data, "code");
        String msg = getString(data, "msg");
        JSONObject dataObject = PassportUtilsKt.optJSONObjectSafe(data, "data");
        if ("A00000".equals(code)) {
            return parseDeviceList(dataObject, code, msg);
        } else {
            if ("P00920".equals(code) && mode == 1) {
                return parseDeviceList(dataObject, code, msg);
            } else {
                AuthSettings info = new AuthSettings();
                info.code = code;
                info.msg = msg;
                return info;
            }
        }
    }

    public final AuthSettings parseDeviceList(JSONObject dataObject, String code, String msg) {
        // A missing data object yields null even for a success code, so the caller loses code and
        // msg in that case.
        if (dataObject == null) {
            return null;
        }
        AuthSettings info = new AuthSettings();
        info.code = code;
        info.msg = msg;
        info.deviceList = new ArrayList<>();
        // Falls back to 5 when "max_num" is absent.
        info.maxNum = PassportUtilsKt.optIntSafe(dataObject, "max_num", 5);
        JSONArray deIdList = PassportUtilsKt.optJSONArraySafe(dataObject, "device_list");
        if (deIdList != null) {
            for (int i = 0; i < deIdList.length(); ++i) {
                JSONObject delegate = null;
                // An entry that is not a JSON object is logged and skipped, so the list can be
                // shorter than the array; for example, three entries with one bad one give two
                // devices.
                try {
                    delegate = deIdList.getJSONObject(i);
                } catch (JSONException e) {
                    LogUtil.log("OnlineDeviceInfoParser--->", e.getMessage());
                }
                if (delegate != null) {
                    // Each valid entry maps its fields one to one; the flag-like fields are read
                    // as ints.
                    AuthSettings.OnlineDevice device = new AuthSettings.OnlineDevice();
                    device.deviceId = getString(delegate, "deviceId");
                    device.deviceName = getString(delegate, "deviceName");
                    device.deviceType = getString(delegate, "deviceType");
                    device.platform = getString(delegate, "platform");
                    device.picUrl = getString(delegate, "picUrl");
                    device.agenttype = getInt(delegate, "agenttype");
                    device.lastVisitTime = getString(delegate, "lastVisitTime");
                    device.lastVisitLocation = getString(delegate, "lastVisitLocation");
                    device.lastLoginTime = getString(delegate, "lastLoginTime");
                    device.lastLoginLocation = getString(delegate, "lastLoginLocation");
                    device.isPlaying = getInt(delegate, "isPlaying");
                    device.isOnline = getInt(delegate, "isOnline");
                    device.isMaster = getInt(delegate, "isMaster");
                    device.isCurrent = getInt(delegate, "isCurrent");
                    info.deviceList.add(device);
                }
            }
        }
        return info;
    }
}
