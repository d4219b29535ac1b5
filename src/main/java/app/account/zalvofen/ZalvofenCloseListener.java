/*
 * Finishes the zalvofen activity on click. Unlike the other close listeners here, it sends no
 * pingback and sets no result.
 */
package app.account.zalvofen;

import android.view.View;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public class ZalvofenCloseListener implements View.OnClickListener {
    public final ZalvofenActivity activity;

    public ZalvofenCloseListener(ZalvofenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
