package account.pendant;

import callbacks.Handler2;

/**
 * Result callback passed to pendant downloads. The listener argument is not kept.
 */
public class PendantNoopCallback implements Handler2 {

    public PendantNoopCallback(PendantPreviewClickListener listener) {
    }
}
