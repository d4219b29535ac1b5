/*
 * Sends one HTTP request through a single OkHttp client and maps the outcome onto an HttpResponse.
 * execute first builds an OkHttp Request from url, method, body and headers, then runs it
 * synchronously. It reads the payload only on a 2xx status and records other codes or IOExceptions
 * as the builder's error. Afterwards the optional callback gets either the error or the result.
 */
package app.net.impl;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.router.system.FileUtil;
import app.ralravia.fetch.HttpClient;
import app.ralravia.fetch.HttpRequest;
import app.ralravia.fetch.HttpResponse;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpTask extends HttpClient {

    /**
     * Created once per task, so repeated execute calls share its connection pool.
     */
    public final OkHttpClient client;

    public OkHttpTask() {
        client = new OkHttpClient.Builder().build();
    }

    @Override
    public HttpResponse<?> execute(HttpRequest<?> request, Callback<?> callback) {
        Request.Builder builder = new Request.Builder()
                .url(request.url);
        RequestBody body = null;
        // A text body is attached only for POST or PUT with non-empty text; POST or PUT with empty
        // text gets an empty body, and every other request gets a null body.
        if (!TextUtils.isEmpty(request.body)) {
            if (request.method == HttpRequest.HttpMethod.POST || request.method == HttpRequest.HttpMethod.PUT) {
                // The media type joins content type and charset, e.g. "application/json" and
                // "UTF-8" give "application/json; charset=UTF-8".
                body = RequestBody.create(MediaType.parse(request.contentType + "; charset=" + request.charset), request.body);
            }
        }
        // OkHttp rejects POST and PUT without a request body, so an empty one is supplied here.
        if (body == null && (request.method == HttpRequest.HttpMethod.POST || request.method == HttpRequest.HttpMethod.PUT)) {
            body = RequestBody.create(null, new byte[0]);
        }

        // FORCE_NETWORK skips any response cache and always asks the server.
        builder.method(request.method.name(), body)
                .cacheControl(CacheControl.FORCE_NETWORK);


        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            // header() replaces an earlier value of the same name instead of adding a second one.
            builder.header(entry.getKey(), entry.getValue());
        }

        HttpResponse.HttpResponseBuilder respBuilder = new HttpResponse.HttpResponseBuilder();;
        InputStream in = null;
        try {
            Response reponse = client.newCall(builder.build()).execute();
            int code = reponse.code();
            String message = reponse.message();
            respBuilder.code = code;
            respBuilder.body = message;
            if (reponse.isSuccessful()) {
                in = reponse.body().byteStream();
                respBuilder.charset = readStream(in);
            } else {
                // The unread body is closed so its connection is released back to the client's
                // pool.
                reponse.body().close();
                IOException err = new IOException("Unexpected code: " + code + ", message: " + message);
                respBuilder.error = err;
            }
        } catch (IOException err) {
            respBuilder.error = err;
        } finally {
            FileUtil.closeQuietly(in);
        }

        HttpResponse response = new HttpResponse(respBuilder, null);

        if (callback != null) {
            if (response.error != null) {
                callback.onFailure(response.error);
            } else {
                ((Callback) callback).onSuccess(response.result);
            }
        }

        return response;
    }

}
