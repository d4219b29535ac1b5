package app.zalvofen.listener;

import android.os.Bundle;

/**
 * Receives the login info bundle read from the host app's zalvofen service, or a failure.
 */
public interface BundleListener {
    void onResult(Bundle result);

    void onFailure();
}
