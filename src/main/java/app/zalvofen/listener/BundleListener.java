package app.zalvofen.listener;

import android.os.Bundle;

/**
 * Receives the user-info bundle that the zalvofen service sends back, or a failure when the
 * service cannot be reached or answers nothing.
 */
public interface BundleListener {
    void onResult(Bundle info);

    void onFailure();
}
