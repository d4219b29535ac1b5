/*
 * Click listener for one weekday item that passes the position fixed at construction to the view
 * controller, which toggles that day of the week.
 */
package app.flag.editflag;

import android.view.View;

import com.iqiyi.flag.editflag.EditFlagActivity;

public final class FlagItemClickListener implements View.OnClickListener {
    public final int position;
    public final EditFlagActivity activity;

    public FlagItemClickListener(int position, EditFlagActivity activity) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.getViewController().toggleDayOfWeek(this.position);
    }
}
