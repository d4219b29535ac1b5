package account.settings;

import android.view.View;

import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

/**
 * Listener for primary device tip text click listener.
 */

public class PrimaryDeviceClickListener2 implements View.OnClickListener {
    public final ChangePhoneFragment page;

    public PrimaryDeviceClickListener2(ChangePhoneFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(ChangePhoneFragment.getBindPresenter(page));
    }
}
