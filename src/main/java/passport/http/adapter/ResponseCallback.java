package passport.http.adapter;

import app.http.Callback2;
import app.http.error.RequestException;

/** Passes a request's result or error to an app Callback2. */
public class ResponseCallback<T> implements app.net.callback.ResponseCallback<T> {

    public final RequestFactory factory;
    public final Callback2<T> callback;

    public ResponseCallback(RequestFactory factory, Callback2<T> callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void onResponse(T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onError(RequestException error) {
        callback.onError(error);
    }
}
