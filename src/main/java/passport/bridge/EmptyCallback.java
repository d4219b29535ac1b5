package passport.bridge;

import app.network.Request2;
import app.net.dispatch.EventMarker;

public final class EmptyCallback implements EventMarker {
    /**
     * Stateless listener, so this one shared instance serves every caller.
     */
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    // app.net.dispatch.EventMarker declares no onResult; nothing calls this
    public final void onResult(Request2<?> request2) {
    }
}
