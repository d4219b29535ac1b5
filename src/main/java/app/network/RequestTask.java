package app.network;

public class RequestTask implements Runnable {

    public final String tag;
    public final long delayMillis;

    @Override
    public void run() {
        // The URL is replaced from jsonResponse, or emptied when it is null, before both log
        // records are written.
        request.setUrl(request.jsonResponse != null ? request.jsonResponse.toString() : "");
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
