/*
 * Opens customer service when the primary-device hint text is tapped, casting the session data
 * store to PassportUiHandler and passing it the fragment's host activity.
 */
package account.settings;

import android.view.View;

import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

/**
 * Listener for primary device tip text click listener.
 */

public class CustomerServiceClickListener implements View.OnClickListener {
    public final ChangePhoneFragment page;

    public CustomerServiceClickListener(ChangePhoneFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(ChangePhoneFragment.getBindPresenter(page));
    }
}
