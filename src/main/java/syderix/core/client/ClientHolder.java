/*
 * Holds the single client that ClientInitializer.initialize calls init on. While it is null,
 * initialize does nothing.
 */
package syderix.core.client;

import android.annotation.SuppressLint;

import org.jetbrains.annotations.Nullable;

public final class ClientHolder {
    @SuppressLint({"StaticFieldLeak"})
    @Nullable
    public static SyderixClient client;

    @Nullable
    public static final SyderixClient getClient() {
        return client;
    }

    public static final void setClient(@Nullable SyderixClient client) {
        ClientHolder.client = client;
    }
}
