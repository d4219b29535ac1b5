package passport.http.adapter;

import app.http.DnsResolver;
import app.http.resolve.BaseResolver;

/** Carries a request's own DnsResolver to CustomDns, which asks it for the host's addresses first. */
public class ResponseAdapter extends BaseResolver {
    public final DnsResolver source;

    public ResponseAdapter(DnsResolver source) {
        this.source = source;
    }
}
