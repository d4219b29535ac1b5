/*
 * Dismisses the given SexModifyPopup on any click; the popup attaches it to its own root layout.
 */
package profile.edit;

import android.view.View;

public class PopupDismissListener implements View.OnClickListener {
    public final SexModifyPopup popup;

    public PopupDismissListener(SexModifyPopup popup) {
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
