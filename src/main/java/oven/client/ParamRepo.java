/*
 * Obtains an upload access token from the param service and caches it, with its expiry, in
 * UploadPrefs. fetchToken returns the cached token while isTokenValid holds and otherwise calls
 * fetchParams. fetchParams sends the request and turns the reply into a BaseResponse through
 * parseResponse. wrapResult then narrows any code other than A00000 to a failure, and the data
 * field is parsed with Gson. Only a parse into an AuthResult updates the cache. Failed responses
 * and IOExceptions yield an empty string, while other exceptions propagate.
 */
package oven.client;

import app.upload.net.AuthResult;
import app.upload.net.BaseResponse;
import app.upload.net.ParamRequester;
import app.upload.net.ResponseError;
import app.upload.net.ResponseFailure;
import app.upload.net.ResponseSuccess;
import feed.prefs.UploadPrefs;
import app.publish.log.PublishLog;
import com.google.gson.Gson;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class ParamRepo {

    @NotNull
    public static final String fetchToken(@NotNull String uuid, boolean fetchNow) {
        if (fetchNow) {
            return fetchParams(uuid);
        }
        // Example: if the cached expiry is two minutes away, isTokenValid is false and a new token
        // is fetched. fetchNow true skips the check entirely.
        return !isTokenValid() ? fetchParams(uuid) : UploadPrefs.instance.getAccessToken();
    }

    /**
     * Requests new upload params and caches the returned access token.
     *
     * @return the new access token, or an empty string if the request failed
     */
    public static final String fetchParams(String uuid) {
        String result = "";
        try {
            Response response = ParamRequester.Companion.create(uuid).requestOvenAccessToken();
            // A ResponseFailure from parseResponse passes through wrapResult as a ResponseFailure
            // again, so it is caught by the check below.
            BaseResponse<Object> result1 = wrapResult(ParamRepo.<Object>parseResponse(response, uuid));
            if (result1 instanceof ResponseFailure || result1 instanceof ResponseError) {
                return result;
            }

            String message = result1.message == null ? "" : result1.message;
            ResponseSuccess<Object> match;
            // A null or empty data field yields no successData, so nothing is cached and the empty
            // string is returned.
            if (result1.data == null || result1.data.length() == 0) {
                match = new ResponseSuccess<Object>(message, null);
            } else {
                match = new ResponseSuccess<Object>(
                        message,
                        new Gson().fromJson(result1.data, new AccessTokenResultType().getType())
                );
            }

            // Only an AuthResult updates the cache. Expiry, token and lifetime are written first,
            // and the returned token is then read back from UploadPrefs.
            if (match.successData instanceof AuthResult) {
                AuthResult authResult = (AuthResult) match.successData;
                UploadPrefs.instance.setExpireAt(authResult.expiredAt);
                UploadPrefs.instance.setAccessToken(authResult.accessToken);
                UploadPrefs.instance.setExpireIn(authResult.expireIn);
                result = UploadPrefs.instance.getAccessToken();
            }
        } catch (Exception e) {
            // parseResponse throws IOException without declaring it
            if (!(e instanceof IOException)) {
                throw e;
            }
            // IOException is swallowed after printing, leaving result as the empty string.
            e.printStackTrace();
        }
        return result;
    }

    public static final boolean isTokenValid() {
        // The token counts as valid only while more than 300_000 ms (five minutes) remain before
        // the stored expiry, measured against currentTimeMillis.
        return UploadPrefs.instance.getExpireAt() > (System.currentTimeMillis() + 300_000);
    }

    /**
     * A 2xx reply with a body keeps msg and data when the JSON code is A00000; any other code
     * becomes a ResponseFailure with that code. A non-2xx reply becomes a ResponseFailure whose
     * code is the HTTP status. Invalid JSON throws out of this method.
     */
    public static final <T> BaseResponse<T> parseResponse(@NotNull Response response, @NotNull String uuid) {
        try {
            BaseResponse<T> baseResponse;

            if (response.isSuccessful() && response.body() != null) {
                // string() reads the whole body and closes it, so the body is consumed here and
                // cannot be read again.
                String body = response.body().string();
                JSONObject json = new JSONObject(body);
                String code = json.optString("code", "");
                if (code.length() > 0 && Intrinsics.areEqual(code, "A00000")) {
                    PublishLog.INSTANCE.info(uuid, "ParamRepo", "ParamResponse: " + code);

                    baseResponse = new BaseResponse<T>(code, json.optString("msg"), json.optString("data"));
                } else {
                    PublishLog.INSTANCE.info(uuid, "ParamRepo",
                            "<-- " + response.code() + (response.message().length() == 0 ? "" : (' ' + response.message())) + " " + response.request().url()
                    );
                    PublishLog.INSTANCE.info(uuid, "ParamRepo", "ParamResponse: " + body);

                    String message = json.optString("msg");
                    if (message == null) {
                        message = "";
                    }
                    baseResponse = new ResponseFailure<T>(code, message);
                }
            } else {
                PublishLog.INSTANCE.info(uuid, "ParamRepo",
                        "<-- " + response.code() + (response.message() == null || response.message().length() == 0 ? "" : (' ' + response.message())) + " " + (response.request() == null ? null : response.request().url()));

                PublishLog.INSTANCE.info(uuid, "ParamRepo", "HTTP Response: " + (response.message() == null ? "Absent Response" : response.message()));

                String message = response.message() == null ? "Absent Response" : response.message();
                // The HTTP status becomes the code, for example "503", which wrapResult also
                // treats as a failure.
                baseResponse = new ResponseFailure<T>(String.valueOf(response.code()), message);
                if (response.body() != null) {
                    // The body is closed here because only the success branch reads it.
                    response.body().close();
                }
            }

            return baseResponse;
        } catch (Throwable e) {
            // IOException and JSONException reach the caller undeclared
            throw sneakyThrow(e);
        }
    }

    /**
     * Passes a response through unchanged only when its code equals A00000. Any other code becomes
     * a ResponseFailure with a non-null message. An exception, such as a null code failing on
     * hashCode, becomes a ResponseError.
     */
    public static final <T> BaseResponse<T> wrapResult(@NotNull BaseResponse<? extends T> response) {
        BaseResponse result;
        try {
            switch (response.code.hashCode()) {
                case 1906701455:
                    // A matching hash alone is not enough; equals confirms the exact code before
                    // the response is kept.
                    if (response.code.equals("A00000")) {
                        result = response;
                    } else {
                        String message = response.message;
                        if (message == null) {
                            message = "";
                        }
                        result = new ResponseFailure(
                                response.code,
                                message
                        );
                    }
                    break;
                default: {
                    String message = response.message;
                    if (message == null) {
                        message = "";
                    }
                    result = new ResponseFailure(
                            response.code,
                            message
                    );
                }
            }
        } catch (Exception e) {
            result = new ResponseError(e);
        }
        return result;
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
