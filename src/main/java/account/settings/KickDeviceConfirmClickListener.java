/*
 * Confirm-button handler built by showLogoutDialog; it makes the first kick attempt for the bound
 * device, with no phone or SMS code.
 */
package account.settings;

import android.view.View;

import app.account.security.model.AuthSettings;

/**
 * Listener for device logout button.
 */
public class KickDeviceConfirmClickListener implements View.OnClickListener {

    public final AuthSettings.OnlineDevice device;
    public final PhoneOnlineDetailUI ui;

    public KickDeviceConfirmClickListener(PhoneOnlineDetailUI ui, AuthSettings.OnlineDevice device) {
        this.ui = ui;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        ui.kickDevice(device, null, null);
    }
}
