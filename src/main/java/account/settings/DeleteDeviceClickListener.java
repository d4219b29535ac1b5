/*
 * Bound to the delete label of a non-primary row in TrustDeviceListAdapter, this listener builds a
 * confirm dialog on the PrimaryDeviceFragment that the adapter's deleteListener must be, with the
 * device name in the warning text.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.view.View;

import app.account.security.model.AuthSettings;
import app.passport.helper.PassportHelper;

/**
 * Asks for confirmation before deleting a trusted device. The deletion itself only runs through
 * DeleteDeviceConfirmClickListener, and only if the user picks the continue button.
 */
public class DeleteDeviceClickListener implements View.OnClickListener {
    public final TrustDeviceListAdapter adapter;

    public final AuthSettings.OnlineDevice device;

    public DeleteDeviceClickListener(TrustDeviceListAdapter adapter, AuthSettings.OnlineDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        final TrustDeviceListAdapter adapter = this.adapter;
        // With no delete listener the tap does nothing; a listener of any type other than
        // PrimaryDeviceFragment fails the cast below.
        if (adapter.deleteListener == null) {
            return;
        }
        final AuthSettings.OnlineDevice device = this.device;
        PrimaryDeviceFragment primaryDeviceFragment = (PrimaryDeviceFragment) adapter.deleteListener;
        // Cancel is given no listener, while continue passes this same device to
        // DeleteDeviceConfirmClickListener.
        PassportHelper.createConfirmDialogWithId(primaryDeviceFragment.activity,
                primaryDeviceFragment.getString(R.string.psdk_delete_device),
                primaryDeviceFragment.getString(R.string.psdk_delete_device_warn, device.deviceName),
                primaryDeviceFragment.getString(R.string.psdk_phone_my_account_cancel),
                null,
                primaryDeviceFragment.getString(R.string.psdk_delete_device_continue),
                new DeleteDeviceConfirmClickListener(primaryDeviceFragment, device),
                null
        );
    }
}
