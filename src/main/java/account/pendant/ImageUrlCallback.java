/*
 * First step of the pendant upload: handles the image-upload response and, when code is A00000 and
 * data.picurl is non-empty, passes that URL with targetPath to owner.uploadPendant. Every other
 * outcome hides the loading indicator and reports through handleUploadResult.
 */
package account.pendant;

import app.http.request.HttpCallback;
import app.util.StringUtils;
import passport.helper.PassportUtils;

import org.json.JSONObject;

public class ImageUrlCallback implements HttpCallback {

        public final PendantFragment owner;
        public final String targetPath;

        public ImageUrlCallback(PendantFragment baseFragment, String path) {
            owner = baseFragment;
            targetPath = path;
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
            if ("A00000".equals(code)) {
                String picurl = object.optJSONObject("data").optString("picurl");
                if (!PassportUtils.isEmptyOrNull(picurl)) {
                    // Loading is not hidden on this path; the follow-up request started by
                    // uploadPendant continues the flow.
                    owner.uploadPendant(picurl, targetPath);
                    return;
                }
            }
            // Any other response is reported as code and msg joined with '#'.
            String result = StringUtils.join(code, "#", msg);
            owner.activity.hideLoading();
            owner.handleUploadResult(result);
        }
    }
