package passport.http.adapter;

import app.http.metrics.ConnectionCallback;

/** The connection callback handed to ConnectionEventListener, tied to the client settings. */
public class ResponseHolder implements ConnectionCallback {
    public RequestState state;

    public ResponseHolder(RequestState state) {
        this.state = state;
    }
}
