/*
 * Closes the given activity when the view this listener is attached to is clicked, by calling
 * finish on it.
 */
package account.areacode.listeners;

import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public class CloseClickListener implements View.OnClickListener {

    public final AreaCodeListActivity activity;

    public CloseClickListener(AreaCodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
