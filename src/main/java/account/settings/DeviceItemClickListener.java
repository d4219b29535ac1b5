package account.settings;

import android.view.View;

import app.account.security.model.AuthSettings;

/**
 * Invokes on device item clicked.
 */
public class DeviceItemClickListener implements View.OnClickListener {
    public final OnlineDeviceAdapter adapter;

    public final AuthSettings.OnlineDevice device;

    public DeviceItemClickListener(OnlineDeviceAdapter adapter, AuthSettings.OnlineDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the adapter has no selectListener.
        final OnlineDeviceAdapter adapter = this.adapter;
        // Notify selection action.
        if (adapter.selectListener == null) {
            return;
        }
        final AuthSettings.OnlineDevice device = this.device;
        // The cast requires selectListener to be a DeviceListAdapterListener, whose callback's page
        // opens the detail view.
        DeviceListAdapterListener listener = ((DeviceListAdapterListener) adapter.selectListener);
        listener.callback.ui.openDeviceDetail(device);
    }
}
