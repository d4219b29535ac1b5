package passport.http.adapter;

import app.http.DnsResolver;
import app.http.resolve.BaseResolver;

/** An IP provider for CustomDns that looks hosts up through a DnsResolver. */
public class ResponseAdapter extends BaseResolver {
    public final DnsResolver source;

    public ResponseAdapter(DnsResolver source) {
        this.source = source;
    }
}
