/*
 * Receives the JSON reply of an avatar upload, takes data.picurl from it when the reply's code
 * equals A00000, and reports the outcome through handler.handler. A found URL is posted as message
 * 1 carrying the URL, or handed straight to handler.uploadLocalIcon when directReturn is set. An
 * error, a null reply, a parse failure or a missing URL each lead to an empty message 2.
 */
package profile.edit;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.request.HttpCallback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

/**
 * 头像上传回调处理
 */
public class AvatarUploadCallback implements HttpCallback<JSONObject> {
    /**
     * Set by the creator; decides whether a found URL goes to uploadLocalIcon or is posted as
     * message 1.
     */
    public final boolean directReturn;
    public final AvatarUploader handler;

    public AvatarUploadCallback(AvatarUploader handler, boolean directReturn) {
        this.handler = handler;
        this.directReturn = directReturn;
    }

    @Override
    public void onError(Object entity) {
        handler.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(JSONObject response) {
        String picUrl = null;
        if (response != null) {
            // determine from json content
            String msg = response.toString();
            if (msg != null && !PassportUtils.isEmptyOrNull(msg)) {
                try {
                    // The reply is serialized and parsed again, so a malformed result lands in the
                    // catch below and leaves picUrl null, which then sends message 2.
                    JSONObject data = new JSONObject(msg);
                    if (data.has("code") && "A00000".equals(data.optString("code"))) {
                        if (data.has("data")) {
                            // data is reassigned to the nested object; optJSONObject gives null
                            // when data is not an object, and the next check covers that case.
                            data = data.optJSONObject("data");
                            if (data != null && data.has("picurl")) {
                                picUrl = data.optString("picurl");
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.logFormat("AvatarUploadThread-->", "parsePic:%s", e.getMessage());
                }
            }

            // With a non-null reply but a null handler.handler, neither branch runs and the upload
            // result is not reported.
            if (handler.handler != null) {
                if (!PassportUtils.isEmptyOrNull(picUrl)) {
                    if (directReturn) {
                        handler.uploadLocalIcon(picUrl);
                    } else {
                        handler.handler.obtainMessage(1, picUrl).sendToTarget();
                    }
                } else {
                    handler.handler.sendEmptyMessage(2);
                }
            }

        } else {
            handler.handler.sendEmptyMessage(2);
        }
    }
}
