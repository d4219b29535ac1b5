package passport.http.adapter;

import k.b.f.i.marker.Marker;

/** The DNS rule provider handed to CustomDns, tied to the client settings. */
public class RequestHolder implements Marker {
    public RequestState state;

    public RequestHolder(RequestState state) {
        this.state = state;
    }
}
