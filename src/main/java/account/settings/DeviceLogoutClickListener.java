/*
 * Logout handler for one online-device row. When the adapter has a listener, it sends a
 * "devonline-logout" pingback tagged with the detail page, then opens that page's logout dialog
 * for the row's device.
 */
package account.settings;

import android.view.View;

import passport.pingback.PassportPingback;
import app.account.security.model.AuthSettings;

public class DeviceLogoutClickListener implements View.OnClickListener {
    public final DeviceListAdapter holder;
    public final AuthSettings.OnlineDevice item;

    public DeviceLogoutClickListener(DeviceListAdapter holder, AuthSettings.OnlineDevice item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            // This cast assumes the adapter's listener is a DeviceDetailAdapterListener; any other
            // type throws ClassCastException.
            DeviceDetailAdapterListener detailListener = (DeviceDetailAdapterListener) holder.listener;
            PassportPingback.sendResultPingback("devonline-logout", detailListener.callback.ui.pageTag);
            PhoneOnlineDetailUI.showLogoutDialog(detailListener.callback.ui, item);
        }
    }
}
