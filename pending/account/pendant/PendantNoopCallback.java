package account.pendant;

import passport.callback.ResultCallback;

/**
 * Result callback passed to pendant downloads. The listener argument is not kept.
 */
public class PendantNoopCallback implements ResultCallback {

    public PendantNoopCallback(PendantPreviewClickListener listener) {
    }
}
