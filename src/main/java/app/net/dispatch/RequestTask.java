/*
 * Performs one request on the network stack from a background-priority thread, then parses the
 * response and hands either the result or an error to ResponseDelivery.
 */
package app.net.dispatch;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

import app.network.Logger2;
import app.network.Request2;
import app.network.Response2;
import app.http.error.ErrorHandler;
import app.http.error.RequestException;
import app.net.http.response.NetworkResponse;

public class RequestTask implements Runnable {

    public final HttpStack network;
    public final ResponseDelivery delivery;
    public Request2<?> request;

    public RequestTask(Request2<?> request, HttpStack network, ResponseDelivery delivery) {
        this.request = request;
        this.network = network;
        this.delivery = delivery;
    }

    @Override
    public void run() {

        try {
            // If lowering the priority is refused, the stack trace is printed only in debug
            // builds. The request still runs at the thread's current priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (SecurityException e) {
            if (Logger2.DEBUG) {
                e.printStackTrace();
            }
        }

        long startTimeMs = SystemClock.elapsedRealtime();
        NetworkResponse networkResponse = null;
        try {

            request.logMarker("pingback-queue-take");

            // If the request was cancelled already, do not perform the
            // network request.
            if (request.canceled) {
                // A canceled request returns here with no delivery at all, so neither a result nor
                // an error is sent.
                request.addMarker("pingback-discard-cancelled");
                return;
            }

            // Tags this thread's socket traffic with the request's host hash for TrafficStats
            // accounting.
            TrafficStats.setThreadStatsTag(request.hostHash);

            // Perform the network request.
            networkResponse = network.performRequest(request);

            request.logMarker("pingback-http-complete");

            // Parse failures are caught inside parseAndDeliver, so only failures from the stack
            // reach the catches below.
            parseAndDeliver(request, networkResponse);
        } catch (RequestException e) {
            long elapsedMs = SystemClock.elapsedRealtime() - startTimeMs;

            // A RequestException is passed to the request itself before it is delivered as the
            // error.
            request.postResponse(e);
            delivery.deliver(request, e);
        } catch (Exception e) {
            Logger2.error(e, "request url=%s,\nUnhandled exception %s", request.url,
                    e.toString());
            // networkResponse is still null here when performRequest itself threw.
            ErrorHandler.handleException(request, networkResponse, e);
            RequestException requestException = new RequestException(e);
            long elapsedMs = SystemClock.elapsedRealtime() - startTimeMs;
            delivery.deliver(request, requestException);
        }
    }

    /**
     * Parses the response and marks it retryable before delivering it. Any exception from parsing
     * or from the success delivery is logged, passed to ErrorHandler with the raw response, and
     * delivered as a RequestException instead.
     */
    public final void parseAndDeliver(Request2<?> request, NetworkResponse response) {
        try {
            final Response2<?> r = request.parseResponse(response);
            request.logMarker("pingback-parse-complete");

            request.shouldRetry = true;
            delivery.deliver(request, r);
        } catch (Exception e) {
            Logger2.error(e, "request url=%s,\nUnhandled exception %s", request.url, e.toString());
            ErrorHandler.handleException(request, response, e);
            RequestException requestException = new RequestException(e);
            delivery.deliver(request, requestException);
        }
    }
}
