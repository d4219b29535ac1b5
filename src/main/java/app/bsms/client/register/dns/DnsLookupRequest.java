package app.bsms.client.register.dns;

import android.content.Context;
import android.text.TextUtils;

import auth.register.RegisterContract;
import e.m.a.a.message.ErrorCode;
import e.m.a.a.message.ReplyMessage;

/**
 * Looks up the registration server: the lookup host answers a REG message with an RSP whose AOGADDR
 * header names the server as "ip:port:sslPort". A good answer marks the lookup resolved and keeps
 * the three parts for the waiting request.
 */
public class DnsLookupRequest {
    public final Context context;
    public final String host;
    public final int port;
    public final RegisterContract.RegisterRequestMarker marker;
    public boolean resolved;
    public String ip;
    public String portText;
    public String sslPortText;

    public DnsLookupRequest(Context context, String host, int port, RegisterContract.RegisterRequestMarker marker) {
        this.context = context;
        this.host = host;
        this.port = port;
        this.marker = marker;
    }

    public void handleReply(ReplyMessage reply, Context context) {
        if (reply.result != ErrorCode.OK || TextUtils.isEmpty(reply.aogAddr)) {
            return;
        }
        String[] parts = reply.aogAddr.trim().split(":");
        if (parts.length == 3) {
            ip = parts[0];
            portText = parts[1];
            sslPortText = parts[2];
            resolved = true;
        }
    }
}
