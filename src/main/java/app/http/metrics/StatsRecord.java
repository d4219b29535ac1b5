/*
 * Mutable holder for one call's metrics, filled by StatsEventListener. Times are
 * SystemClock.elapsedRealtime() milliseconds, each duration is its end minus its start, and
 * toString renders a multi-line summary.
 */
package app.http.metrics;

import org.json.JSONArray;

import app.util.StringUtils;

public class StatsRecord
{
    /**
     * Defaults of null and 0 mean "not recorded yet". A duration computed when its start was never
     * recorded equals the raw end time, for example 5042 instead of 42.
     */
    public String url = null;
    public String protocol = null;
    public String serverIp = null;
    /**
     * HTTP status of the last response headers seen; 0 before any arrive.
     */
    public int responseCode = 0;
    public long callStartTime = 0L;
    public long callEndTime = 0L;
    public long connectStartTime = 0L;
    public long connectEndTime = 0L;
    /**
     * Holds one JSON object per follow-up request, with url and timestamp keys; null until the
     * first one.
     */
    public JSONArray followUpRequests = null;
    public long dnsStartTime = 0L;
    public long dnsEndTime = 0L;
    public long secureConnectStartTime = 0L;
    public long secureConnectEndTime = 0L;
    public long requestHeadersStartTime = 0L;
    public long requestHeadersEndTime = 0L;
    public long requestBodyStartTime = 0L;
    public long requestBodyEndTime = 0L;
    public long responseHeadersStartTime = 0L;
    public long responseHeadersEndTime = 0L;
    public long responseBodyStartTime = 0L;
    public long responseBodyEndTime = 0L;
    public long callDuration = 0L;
    public long dnsDuration = 0L;
    public long connectDuration = 0L;
    public long secureConnectDuration = 0L;
    public long requestHeaderDuration = 0L;
    public long requestBodyDuration = 0L;
    public long responseHeaderDuration = 0L;
    public long responseBodyDuration = 0L;
    /**
     * Response body size in bytes, as OkHttp reported it.
     */
    public long responseBodyLength = 0L;

    public StatsRecord()
    {
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // StringBuilder prints a null url as "null" rather than failing.
        sb.append(StringUtils.newBuilder("url = ").append(this.url).toString());
        sb.append("\n");
        sb.append("    server ip = ");
        StringUtils.appendAll(sb, this.serverIp, "\n", "    resp code = ");
        sb.append(this.responseCode);
        sb.append("\n");
        sb.append("    protocol = ");
        StringUtils.appendAll(sb, this.protocol, "\n", "    response body length = ");
        sb.append(this.responseBodyLength).append("\n");
        sb.append("    call duration = " + this.callDuration).append("\n");
        sb.append("    dns duration = " + this.dnsDuration).append("\n");
        sb.append("    connect duration = " + this.connectDuration).append("\n");
        sb.append("    secure connect duration = " + this.secureConnectDuration).append("\n");
        sb.append("    request header duration = " + this.requestHeaderDuration).append("\n");
        sb.append("    request body duration = " + this.requestBodyDuration).append("\n");
        sb.append("    response header duration = " + this.responseHeaderDuration).append("\n");
        sb.append("    response body duration = " + this.responseBodyDuration).append("\n");
        // Only identifiers and durations appear; raw timestamps and follow-up requests are left
        // out of the summary.
        return sb.toString();
    }

}
