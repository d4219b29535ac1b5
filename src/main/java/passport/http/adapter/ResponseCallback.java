package passport.http.adapter;

import app.http.Callback;
import app.http.error.RequestException;
import app.net.callback.MultiHeaderHandler;
import app.passport.http.api.RetryingFailureCall;

import java.util.List;
import java.util.Map;

/** Passes a request's result or error to an app Callback; a passport call also gets the headers. */
public class ResponseCallback<T> extends MultiHeaderHandler<T> {

    public final RequestFactory factory;
    public final Callback<T> callback;

    public ResponseCallback(RequestFactory factory, Callback<T> callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void onResponse(T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onResponseWithHeaders(T data, Map<String, List<String>> headers) {
        if (callback instanceof RetryingFailureCall) {
            ((RetryingFailureCall) callback).headers = headers;
        }
        callback.onSuccess(data);
    }

    @Override
    public void onError(RequestException error) {
        callback.onError(error);
    }
}
