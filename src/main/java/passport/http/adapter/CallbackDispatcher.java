package passport.http.adapter;

import app.http.Callback;
import app.http.HttpRequest;
import app.network.Request2;

/** Passes the result of one HttpRequest, sent as the given Request2, to its Callback. */
public class CallbackDispatcher<T> extends ResponseCallback<T> {

    public final HttpRequest<T> httpRequest;
    public final Request2<T> request;

    public CallbackDispatcher(RequestFactory factory, HttpRequest<T> httpRequest, Request2<T> request, Callback<T> callback) {
        super(factory, callback);
        this.httpRequest = httpRequest;
        this.request = request;
    }
}
