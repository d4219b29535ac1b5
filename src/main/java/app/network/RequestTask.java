package app.network;

public class RequestTask implements Runnable {

    public final String tag;
    public final long delayMillis;

    @Override
    public void run() {
        // A marker from jsonResponse, or an empty one when it is null, is logged before both log
        // records are written, as addMarker does on the main thread.
        request.logMarker(request.jsonResponse != null ? request.jsonResponse.toString() : "");
        Request2.getEventLog(request).record(tag, delayMillis);
        Request2.getEventLog(request).record(request.toString());
    }

    public final Request2<?> request;

    public RequestTask(Request2<?> request, String tag, long delayed) {
        this.request = request;
        this.tag = tag;
        this.delayMillis = delayed;
    }
}
