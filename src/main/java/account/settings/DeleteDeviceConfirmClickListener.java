package account.settings;

import android.view.View;

import app.account.security.model.AuthSettings;

/**
 * Listener for device delete button.
 */
public class DeleteDeviceConfirmClickListener implements View.OnClickListener {

    public final PrimaryDeviceFragment fragment;
    public final AuthSettings.OnlineDevice device;

    public DeleteDeviceConfirmClickListener(PrimaryDeviceFragment fragment, AuthSettings.OnlineDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        // Order matters: the device is set first, and deleteDevice receives no device of
        // its own, only nulls.
        fragment.accountInfo = device;
        PrimaryDeviceFragment.deleteDevice(fragment, null, null, null, null);
    }
}
