/*
 * A click listener that ignores the host page and does nothing on click.
 */
package account.settings;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(SafetyPage host) {
    }

    @Override
    public void onClick(View v) {
    }
}
