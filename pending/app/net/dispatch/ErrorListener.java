package app.net.dispatch;

import app.net.http.Request;
import app.net.http.Response;

public interface ErrorListener {

    /**
     * Callback receiving the failed request, its response and the causing exception.
     */
    void onError(Request<?> request, Response<?> response, Exception e);

}
