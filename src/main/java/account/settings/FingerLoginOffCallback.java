/*
 * Receives the outcome of turning off finger login and, on success, cancel or failure, redraws the
 * finger binding row of the host safety page, which it reaches through the owning click listener.
 */
package account.settings;

import app.account.callback.ActionListener;

public class FingerLoginOffCallback implements ActionListener {

    public final FingerLoginOffClickListener owner;

    public FingerLoginOffCallback(FingerLoginOffClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // Results can arrive after the page is gone, so every branch returns early instead of
        // touching the views of a dead page.
        if (!owner.host.isPageAlive()) {
            return;
        }
        owner.host.refreshBindView(owner.host.activity, owner.host.fingerText);
    }

    @Override
    public void onCancel() {
        if (!owner.host.isPageAlive()) {
            return;
        }
        owner.host.activity.hideLoading();
        owner.host.refreshBindView(owner.host.activity, owner.host.fingerText);
    }

    @Override
    public void onFailure(String code, String msg) {
        if (!owner.host.isPageAlive()) {
            return;
        }
        owner.host.refreshBindView(owner.host.activity, owner.host.fingerText);
    }
}
