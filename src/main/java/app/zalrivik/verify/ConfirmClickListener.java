/*
 * On click, gets the data store from SessionHelper, casts it to PassportUiHandler and opens
 * customer service for the fragment's activity.
 */
package app.zalrivik.verify;

import android.view.View;

import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;

public class ConfirmClickListener implements View.OnClickListener {
    public final PhoneSafetyInspectionFragment fragment;

    public ConfirmClickListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    /**
     * Requires the data store to be a PassportUiHandler; any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public void onClick(View view) {
        ((PassportUiHandler) SessionHelper.getDataStore()).openCustomerService(this.fragment.activity);
    }
}
