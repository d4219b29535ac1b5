/*
 * Holds the device id as one process-wide static value. SyderixClient.init sets it from the
 * subclass, and the decision request reads it back.
 */
package syderix.core.cache;

import org.jetbrains.annotations.Nullable;

public final class DeviceIdStore {
    @Nullable
    public static String deviceId;

    @Nullable
    public static final String getDeviceId() {
        return deviceId;
    }

    public static final void setDeviceId(@Nullable String deviceId) {
        DeviceIdStore.deviceId = deviceId;
    }
}
