/*
 * Forwards any click to ResnsLoginFragment.dispatchSnsLogin for the owning fragment, whichever
 * view was clicked.
 */
package app.login.panel;

import android.view.View;

public class ResmsClickListener implements View.OnClickListener {
    public final ResnsLoginFragment owner;

    public ResmsClickListener(ResnsLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ResnsLoginFragment.dispatchSnsLogin(owner);
    }
}
