/*
 * Skip button of the VIP dialog: it sets the host result to -1, which is Activity.RESULT_OK, marks
 * the dialog as shown on the page and then runs the activity's back handling.
 */
package profile.edit;

import android.app.Activity;
import android.view.View;

public class SkipVipClickListener implements View.OnClickListener {
    public final Activity activity;
    public final EditPersonalInfoFragment page;

    public SkipVipClickListener(EditPersonalInfoFragment page, Activity activity) {
        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(-1);
        page.vipDialogShown = true;

        page.activity.handleBackPress();
    }
}
