package psdk.v;

import android.view.View;

import app.passport.helper.PassportHelper;

/**
 * Closing the multi-account dialog of OWV ends the flow the same way as a failed account query:
 * the finger plugin is loaded, then the WeChat receivers are dropped and the host finishes with
 * result 1000.
 */
public class CancelClickListener implements View.OnClickListener {
    public final OWV owner;

    public CancelClickListener(OWV owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PassportHelper.downloadPluginIfNeeded(owner.host, false);
        owner.unregisterAndFinish();
    }
}
