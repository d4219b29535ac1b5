/*
 * Holds one HTTP call's phase timestamps, the durations derived from them, and the server address
 * and protocol, all set from outside through public fields. toString turns the record into one log
 * line with url, server, protocol, startTime and every duration; it leaves out the raw phase
 * timestamps other than startTime.
 */
package net.ixveno;

import app.util.StringUtils;

public class CallTimings {
    public String url = null;
    public long startTime = 0;
    public long dnsStart = 0;
    public long dnsEnd = 0;
    public long connectStart = 0;
    public long secureConnectStart = 0;
    public long secureConnectEnd = 0;
    public long connectEnd = 0;
    public long requestHeadersStart = 0;
    public long requestHeadersEnd = 0;
    public long requestBodyStart = 0;
    public long requestBodyEnd = 0;
    public long responseHeadersStart = 0;
    public long responseHeadersEnd = 0;
    public long responseBodyStart = 0;
    public long responseBodyEnd = 0;
    public long callEnd = 0;

    /**
     * Durations stay 0 until a caller sets them, so a phase that was never recorded prints as 0
     * rather than being left out.
     */
    public long callDuration = 0;
    public long dnsDuration = 0;
    public long connectDuration = 0;
    public long secureConnectDuration = 0;
    public long requestHeaderDuration = 0;
    public long requestBodyDuration = 0;
    public long responseHeaderDuration = 0;
    public long responseBodyDuration = 0;

    public String protocol = null;
    public String serverAddress = null;

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.newBuilder("url = ").append(url).toString());
        sb.append(";");

        sb.append("serverIP = ");
        // The server address goes to StringUtils.appendField along with the separator and the next
        // label, while protocol is appended directly, so a null protocol prints as the text null.
        StringUtils.appendField(sb, serverAddress,";"," protocol = ");

        sb.append(protocol).append(";");

        sb.append(" startTime = " + startTime).append(" call duration = " + callDuration).append(";");
        sb.append(" dns duration = "+ dnsDuration).append(";");
        sb.append(" connect duration = " + connectDuration).append(";");
        sb.append(" secure connect duration = " + secureConnectDuration).append(";");
        sb.append(" request header duration = " + requestHeaderDuration).append(";");
        sb.append(" request body duration = " + requestBodyDuration).append(";");
        sb.append(" response header duration = " + responseHeaderDuration).append(";");
        sb.append(" response body duration = "  + responseBodyDuration).append(";\n");

        return sb.toString();
    }
}
