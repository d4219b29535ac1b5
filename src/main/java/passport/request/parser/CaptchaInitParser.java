/*
 * Reads a captcha init response into an AddressInfo: the code always, then on success the
 * available captcha types and two tokens, or on failure the msg text.
 */
package passport.request.parser;

import passport.helper.LogUtil;
import config.AddressInfo;
import app.passport.http.api.AbsVipParser;
import app.passport.helper.PassportUtilsKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaInitParser extends AbsVipParser {
    private static final String TAG = "VerifyCenterInitParser ";

    @Override
    public Object parse(JSONObject json) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.code = getString(json, "code");
        if ("A00000".equals(addressInfo.code)) {
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(json, "data");
            if (data != null) {
                getString(data, "captchaType");
                JSONArray captchaList = PassportUtilsKt.optJSONArraySafe(data, "availableCaptchaList");
                // items is created only when code is A00000 and data exists, so on any other path
                // it keeps AddressInfo's default.
                addressInfo.items = new ArrayList();
                for (int i = 0; captchaList != null && i < captchaList.length(); i++) {
                    try {
                        // Entries for which getString throws JSONException are logged under TAG
                        // and skipped, so items can be shorter than the array.
                        addressInfo.items.add(captchaList.getString(i));
                    } catch (JSONException e) {
                        LogUtil.log(TAG, e.getMessage());
                    }
                }
                JSONObject initData = PassportUtilsKt.optJSONObjectSafe(data, "initData");
                // token goes into shortName and secondToken into fullName.
                addressInfo.shortName = getString(initData, "token");
                addressInfo.fullName = getString(initData, "secondToken");
                getString(initData, "content");
                getString(initData, "serviceNum");
            }
        } else {
            addressInfo.name = getString(json, "msg");
        }
        return addressInfo;
    }
}
