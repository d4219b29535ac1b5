/*
 * A click listener that holds its ZalvofenActivity and passes it to the static exitFrom on each
 * click. It keeps no state beyond that reference.
 */
package app.account.zalvofen;

import android.view.View;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public class ZalvofenButtonListener implements View.OnClickListener {
    public final ZalvofenActivity activity;

    public ZalvofenButtonListener(ZalvofenActivity activity) {
        this.activity = activity;
    }

    /**
     * Click handling lives entirely in ZalvofenActivity.exitFrom.
     */
    @Override
    public void onClick(View v) {
        ZalvofenActivity.exitFrom(activity);
    }
}
