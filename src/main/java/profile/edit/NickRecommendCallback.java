/*
 * HTTP callback for the nickname-recommendation request. On success it turns the response's data
 * array into KeyValue pairs of nickname and type and passes them to the page's showRecommend.
 * Failures and non-success codes are only logged. Nothing is shown if the page is detached or the
 * list ends up empty.
 */
package profile.edit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.plugin.util.PluginUtils;
import config.KeyValue;
import passport.helper.LogUtil;

public class NickRecommendCallback implements HttpCallback {

    public final NicknameEditFragment page;

    public NickRecommendCallback(NicknameEditFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        // The response is dropped once the page is detached, so no list is pushed into a page that
        // is gone.
        if (!page.isAttached()) {
            return;
        }

        String code = PassportUtilsKt.optStringOrEmpty(jsonObject, "code");
        // Only code A00000 is treated as success; any other code is just logged.
        if ("A00000".equals(code)) {
            JSONArray jsonArray = PassportUtilsKt.optJSONArraySafe(jsonObject, "data");
            List<KeyValue> nameTips = new ArrayList<>();

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // Object entries become (nickname, type). When at returns null for an
                        // entry, its string form is stored with type default_ plus its index, so a
                        // plain string at index 2 gets type default_2.
                        JSONObject jsonTip = PassportUtilsKt.at(jsonArray, i);
                        if (jsonTip != null) {
                            String name = PassportUtilsKt.optStringOrEmpty(jsonTip, "nickname");
                            String type = PassportUtilsKt.optStringOrEmpty(jsonTip, "type");
                            nameTips.add(new KeyValue(name, type));
                        } else {
                            nameTips.add(new KeyValue(String.valueOf(jsonArray.get(i)), "default_" + i));
                        }
                    } catch (JSONException e) {
                        // A JSONException on one entry is logged and that entry skipped, so the
                        // rest of the array is still read.
                        PluginUtils.logException(e);
                    }
                }
            }
            // An empty list, whether from a missing array or from every entry failing, leaves the
            // page unchanged.
            if (nameTips.size() > 0) {
                NicknameEditFragment.showRecommend(page, nameTips);
            }
        } else {
            LogUtil.log("PhoneEditRealInfoPage-->", "nickRecommend code is " + code);
        }
    }

    @Override
    public void onError(Object obj) {
        LogUtil.log("PhoneEditRealInfoPage-->", "nickRecommend onFailed");
    }

}
