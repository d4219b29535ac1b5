/*
 * Click listener that forwards every click to showRemindSetFragment on the NewFlagActivity it
 * holds; the clicked view is ignored.
 */
package flag.ui;

import android.view.View;

import com.iqiyi.flag.newflag.NewFlagActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final NewFlagActivity activity;

    public ActionClickListener(NewFlagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showRemindSetFragment();
    }
}
