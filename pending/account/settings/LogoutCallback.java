package account.settings;

import app.account.callback.ActionListener;

public class LogoutCallback implements ActionListener {

    public final VerifyLockClickListener owner;

    public LogoutCallback(VerifyLockClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // Every outcome returns early once the host is inactive, so no views are touched after it
        // leaves.
        if (!owner.host.isActive()) {
            return;
        }
        owner.host.invokeRefreshBindView(owner.host.getNameActivity(), owner.host.getFingerText());
    }

    @Override
    public void onCancel() {
        if (!owner.host.isActive()) {
            return;
        }
        // Only the cancel path hides loading here.
        owner.host.getStateActivity().hideLoading();
        owner.host.invokeRefreshBindView(owner.host.getSettingActivity(), owner.host.getFingerText());
    }

    @Override
    public void onFailure(String code, String msg) {
        if (!owner.host.isActive()) {
            return;
        }
        owner.host.invokeRefreshBindView(owner.host.getUserActivity(), owner.host.getFingerText());
    }
}
