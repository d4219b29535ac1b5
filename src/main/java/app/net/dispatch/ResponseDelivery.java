package app.net.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.http.error.RequestException;
import app.network.Request2;
import app.network.Response2;

/**
 * Hands parsed responses and errors back to the request: on the looper the request was made on,
 * else on the handler's thread.
 */
public class ResponseDelivery {

    public final Handler handler;

    public ResponseDelivery(Handler handler) {
        this.handler = handler;
    }

    public void postResponse(Request2<?> request, Response2<?> response) {
        request.logMarker("post-response");
        post(request, response);
    }

    public void postError(Request2<?> request, RequestException error) {
        request.logMarker("post-error");
        int statusCode = error.info != null ? error.info.statusCode : -1;
        post(request, Response2.error(error, statusCode));
    }

    public void deliver(Request2<?> request, Response2<?> response) {
        postResponse(request, response);
    }

    public void deliver(Request2<?> request, RequestException error) {
        postError(request, error);
    }

    private void post(final Request2<?> request, final Response2<?> response) {
        Runnable task = new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (request.canceled) {
                    request.addMarker("canceled-at-delivery");
                    return;
                }
                if (response.isSuccess()) {
                    ((Request2<Object>) request).deliverResponse((Response2<Object>) response);
                } else {
                    request.deliverError(response.error);
                }
                if (response.intermediate) {
                    request.logMarker("intermediate-response");
                } else {
                    request.addMarker("done");
                }
            }
        };
        Looper looper = request.looper;
        if (looper != null && looper != handler.getLooper()) {
            new Handler(looper).post(task);
        } else {
            handler.post(task);
        }
    }
}
