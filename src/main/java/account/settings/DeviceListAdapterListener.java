package account.settings;

/**
 * Listener attached to the device list adapter of {@link OnlineDeviceUI}.
 */
public class DeviceListAdapterListener implements OnlineDeviceAdapter.SelectListener {

    /**
     * Holds the callback whose ui field is the list page.
     */
    public final OnlineDeviceCallback callback;

    public DeviceListAdapterListener(OnlineDeviceCallback callback) {
        this.callback = callback;
    }

}
