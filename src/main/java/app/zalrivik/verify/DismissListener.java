/*
 * Dialog dismiss listener that calls the fragment's resetHiddenPhone each time the dialog is
 * dismissed, by whatever route it closes.
 */
package app.zalrivik.verify;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final PhoneSafetyInspectionFragment fragment;

    public DismissListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PhoneSafetyInspectionFragment.resetHiddenPhone(this.fragment);
    }
}
