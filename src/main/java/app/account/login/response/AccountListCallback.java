/*
 * Turns a bind-type list response into ToggleItem objects for the wrapped callback: code A00000
 * with a data array yields onSuccess with the list, and anything else yields onError with the
 * server msg.
 */
package app.account.login.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import config.ToggleItem;

/**
 * Converts the bind-type list response into ToggleItem instances.
 */
public final class AccountListCallback implements HttpCallback {
    public final HttpCallback callback;

    public AccountListCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object paramT) {
        JSONObject body = (JSONObject) paramT;
        String code = body.optString("code");
        String msg = body.optString("msg");
        if ("A00000".equals(code)) {
            JSONArray data = body.optJSONArray("data");
            // An empty array still succeeds with an empty list; only a missing or non-array data
            // value falls through to onError.
            if (data != null) {
                List<ToggleItem> items = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = PassportUtilsKt.at(data, i);
                    ToggleItem toggleItem = new ToggleItem();
                    // Missing fields fall back to the opt defaults: type 0, isBind false and an
                    // empty nickname.
                    toggleItem.id = item.optInt("type");
                    toggleItem.enabled = item.optBoolean("isBind");
                    toggleItem.message = item.optString("nickname");
                    items.add(toggleItem);
                }
                if (callback != null) {
                    callback.onSuccess(items);
                }
                return;
            }
        }
        if (callback != null) {
            callback.onError(msg);
        }
    }

    @Override
    public void onError(Object o) {
        if (callback != null) {
            // Passes null here, whereas server-side failures above pass msg, which optString never
            // leaves null, so the two cases can be told apart.
            callback.onError(null);
        }
    }
}
