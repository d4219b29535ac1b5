/*
 * Process-wide static configuration for SyderixClient. The raw resource id names the JSON
 * experiment config file, and init throws when it is null. The callback set here is the one
 * SyderixClient.getCallback returns.
 */
package syderix.core.client;

import android.support.annotation.RawRes;

import app.syderix.core.callback.SyderixCallback;

import org.jetbrains.annotations.Nullable;

public final class ClientConfig {
    /**
     * A raw resource id. init requires it to be non-null, and readExperimentItemsFromConfigFile
     * opens it.
     */
    @RawRes
    @Nullable
    public static Integer configResId;

    @Nullable
    public static SyderixCallback callback;

    @RawRes
    @Nullable
    public static final Integer getConfigResId() {
        return configResId;
    }

    public static final void setConfigResId(@RawRes @Nullable Integer configResId) {
        ClientConfig.configResId = configResId;
    }

    /**
     * SyderixClient.getCallback reads this static value, not the client's own field.
     */
    @Nullable
    public static final SyderixCallback getCallback() {
        return callback;
    }

    public static final void setCallback(@Nullable SyderixCallback callback) {
        ClientConfig.callback = callback;
    }
}
