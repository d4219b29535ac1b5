package account.settings;

/**
 * Listener attached to the device list adapter of {@link PhoneOnlineDetailUI}.
 */
public class DeviceDetailAdapterListener implements DeviceListAdapter.DeviceActionListener {

    /**
     * KickDeviceCallback reaches the detail page through callback.ui.
     */
    public final DeviceDetailCallback callback;

    public DeviceDetailAdapterListener(DeviceDetailCallback callback) {
        this.callback = callback;
    }
}
