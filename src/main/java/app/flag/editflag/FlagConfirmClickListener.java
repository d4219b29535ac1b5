/*
 * Click listener that asks its edit-flag activity to show the reminder setting, whichever view was
 * clicked.
 */
package app.flag.editflag;

import android.view.View;

import com.iqiyi.flag.editflag.EditFlagActivity;

public final class FlagConfirmClickListener implements View.OnClickListener {
    public final EditFlagActivity activity;

    public FlagConfirmClickListener(EditFlagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.showRemindSet();
    }
}
