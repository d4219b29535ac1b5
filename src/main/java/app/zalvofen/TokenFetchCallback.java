/*
 * Extracts opt_key from a token-fetch reply and hands it to the TokenListener2. It reports
 * onFailure when the code is not A00000, data is absent or the key is empty.
 */
package app.zalvofen;

import android.text.TextUtils;

import app.http.request.HttpCallback;
import app.zalvofen.listener.TokenListener2;

import org.json.JSONObject;

/**
 * Class: app.zalvofen.TokenFetchCallback
 */
public final class TokenFetchCallback implements HttpCallback {
    public final TokenListener2 tokenCallback;

    public TokenFetchCallback(TokenListener2 tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        String code = json.optString("code");
        String optKey = null;
        if ("A00000".equals(code)) {
            optKey = null;
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                optKey = data.optString("opt_key");
                data.optString("expire");
            }
        }
        // optString yields an empty string for a missing key, so {"code":"A00000","data":{}} also
        // ends in onFailure.
        if (!TextUtils.isEmpty(optKey)) {
            tokenCallback.onToken(optKey);
        } else {
            tokenCallback.onFailure();
        }
    }

    @Override
    public void onError(Object error) {
        tokenCallback.onFailure();
    }
}
