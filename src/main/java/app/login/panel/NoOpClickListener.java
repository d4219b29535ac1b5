/*
 * Click handler that does nothing, for places where a listener object is still required.
 */
package app.login.panel;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(AbstractPhoneLoginFragment owner) {
    }

    @Override
    public void onClick(View v) {
    }
}
