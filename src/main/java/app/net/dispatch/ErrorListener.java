/*
 * Callback contract for reporting a failed request with its response and exception.
 */
package app.net.dispatch;

import app.network.Request2;
import app.network.Response2;

public interface ErrorListener {

    void onError(Request2<?> request, Response2<?> response, Exception e);

}
