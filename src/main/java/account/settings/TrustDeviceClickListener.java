/*
 * Toggles one trust-device row on click. It updates the check icon and the adapter's selectedIds,
 * then passes the new state to notifySelection so the dialog's selectedDevices matches.
 */
package account.settings;

import android.view.View;

import app.account.security.model.AuthSettings;

public class TrustDeviceClickListener implements View.OnClickListener {
    public final TrustDeviceAdapter adapter;
    public final TrustDeviceAdapter.DeviceViewHolder holder;
    public final AuthSettings.OnlineDevice item;

    public TrustDeviceClickListener(TrustDeviceAdapter adapter, TrustDeviceAdapter.DeviceViewHolder holder, AuthSettings.OnlineDevice item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only a non-primary row can be unchecked. A checked row with isMaster other than 0 falls
        // through to the return, and nothing changes.
        if (TrustDeviceAdapter.DeviceViewHolder.getSelectIcon(this.holder).isSelected() && this.item.isMaster == 0) {
            TrustDeviceAdapter.DeviceViewHolder.getSelectIcon(this.holder).setSelected(false);
            this.adapter.selectedIds.remove(this.item.deviceId);
        } else if (!TrustDeviceAdapter.DeviceViewHolder.getSelectIcon(this.holder).isSelected()
                && this.adapter.selectedIds.size() < this.adapter.authSettings.maxNum) {
            // Checking needs room under maxNum. With maxNum 2 and two ids held, tapping an
            // unchecked row returns without any change.
            TrustDeviceAdapter.DeviceViewHolder.getSelectIcon(this.holder).setSelected(true);
            this.adapter.selectedIds.add(this.item.deviceId);
        } else {
            return;
        }
        // The icon's new state tells notifySelection whether to add or remove the device.
        this.adapter.notifySelection(TrustDeviceAdapter.DeviceViewHolder.getSelectIcon(this.holder).isSelected(), this.item);
    }
}
