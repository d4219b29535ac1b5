/*
 * OkHttp callback for pingback requests that only logs the outcome. A response with any HTTP
 * status is logged as a success, and the response is closed to release its connection.
 */
package push.pingback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import push.log.PushLogger;

public class PingBackCallback implements Callback {
    public PingBackCallback(PushPingBack pushPingBack) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        PushLogger.logDebug("PhoneMessagePingBack", "push pingback onFailure:  " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        PushLogger.logDebug("PhoneMessagePingBack", "push pingback send  Success");
        response.close();
    }
}
