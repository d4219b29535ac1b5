package account.settings;

import android.view.View;

import app.passport.base.util.pingback.BasePingback;
import app.account.security.model.AuthSettings;

public class DeviceLogoutClickListener implements View.OnClickListener {
    public final DeviceListAdapter holder;
    public final AuthSettings.OnlineDevice2 item;

    public DeviceLogoutClickListener(DeviceListAdapter holder, AuthSettings.OnlineDevice2 item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing; a set listener must be a
        // DeviceDetailAdapterListener, and the pingback goes out before the logout.
        if (holder.listener != null) {
            DeviceDetailAdapterListener detailListener = (DeviceDetailAdapterListener) holder.listener;
            BasePingback.sendResultPingback("devonline-logout", OnlineDeviceFragment.getPageTag(detailListener.owner.fragment));
            OnlineDeviceFragment.logoutDevice(detailListener.owner.fragment, item);
        }
    }
}
