package flag.ui;

import android.view.View;

import com.iqiyi.flag.newflag.NewFlagActivity;

/**
 * This click listener is bound to one fixed position, which is passed to the view model's
 * toggleDayOfWeek on every click.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final int position;
    public final NewFlagActivity activity;

    public PositionClickListener(int position, NewFlagActivity activity) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getViewController().toggleDayOfWeek(position);
    }
}
