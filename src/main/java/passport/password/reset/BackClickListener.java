/*
 * Finishes the entrance UI's activity on any click of the view this listener is attached to.
 */
package passport.password.reset;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    private final ModifyPwdEntranceUI ui;

    public BackClickListener(ModifyPwdEntranceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.activity.finish();
    }
}
