/*
 * Forwards a click to the multi-account presenter, which finishes the hosting account activity;
 * the presenter sets it as the dialog's cancel listener.
 */
package app.login.multiaccount;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final MultiAccountLoginPresenter presenter;

    public CloseClickListener(MultiAccountLoginPresenter multiAccountLoginPresenter) {
        this.presenter = multiAccountLoginPresenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.closeAndFinish();
    }
}
