package app.http.client.net;

import java.io.IOException;
import java.io.InputStream;

import app.http.client.ImageLog;
import app.http.client.ImageSupport;
import app.image.cache.StreamDecodeCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Image fetcher of LegacyImageLoader: GETs an image url through the given OkHttp client.
 */
public class OkHttpImageSupport implements ImageSupport {
    public final OkHttpClient client;

    public OkHttpImageSupport(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    /** Body stream of a successful GET, which the caller closes; null on any failure. */
    public InputStream openStream(String url) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().byteStream();
            }
            response.close();
        } catch (Exception e) {
            ImageLog.error("OkHttpImageSupport", "openStream failed ", url, e);
        }
        return null;
    }

    /**
     * GETs url on OkHttp's threads and hands the body to callback, or a null stream when the
     * request fails; the response is closed once callback returns.
     */
    public void fetchAsync(final String url, final StreamDecodeCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onStreamReady(null, 0);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ImageLog.error("OkHttpImageSupport", "fetchAsync failed ", url, e);
                callback.onStreamReady(null, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        callback.onStreamReady(body.byteStream(), (int) body.contentLength());
                    } else {
                        callback.onStreamReady(null, 0);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
