/*
 * Handles the back button of the third-party login page by setting the host activity's payload to
 * false and then asking that same activity to handle a back press.
 */
package passport.thirdparty.login;

import android.view.View;

/**
 * Custom on click listener for back button.
 */
public class BackClickListener implements View.OnClickListener {
    public final ThirdpartyLoginFragment fragment;

    public BackClickListener(ThirdpartyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ThirdpartyLoginFragment.getBackHost(fragment).setPayload(false);

        ThirdpartyLoginFragment.getNavHost(fragment).handleBackPress();
    }
}
