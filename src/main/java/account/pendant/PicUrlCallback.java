/*
 * Handles the response to uploading the original avatar image: when code is A00000 and data.picurl
 * is non-empty, that URL is stored as owner.originAvatarUrl and loadUserInfo is called with the
 * loading indicator still shown. Anything else hides the loading indicator and reports through
 * handleUploadResult.
 */
package account.pendant;

import app.http.request.HttpCallback;
import app.util.StringUtils;
import passport.helper.PassportUtils;

import org.json.JSONObject;

public class PicUrlCallback implements HttpCallback {
        public final PendantFragment owner;

        public PicUrlCallback(PendantFragment baseFragment) {
            owner = baseFragment;
        }

        @Override
        public void onError(Object o) {
            owner.activity.hideLoading();
            owner.handleUploadResult(o);
        }

        @Override
        public void onSuccess(Object o) {
            JSONObject object = (JSONObject) o;
            String code = object.optString("code");
            String msg = object.optString("msg");
            // error responses may come without "data"
            JSONObject data = object.optJSONObject("data");
            // A missing data object yields an empty picurl, which sends the response to the
            // failure branch.
            String picurl = data != null ? data.optString("picurl") : "";

            if ("A00000".equals(code) && !PassportUtils.isEmptyOrNull(picurl)) {
                owner.originAvatarUrl = picurl;
                owner.loadUserInfo();
            } else {
                String result = StringUtils.join(code, "#", msg);
                owner.activity.hideLoading();
                owner.handleUploadResult(result);
            }
        }
    }
