/*
 * Observer that redraws the activity's weekday views on each change of the observed list; the list
 * contents are not read.
 */
package app.flag.editflag;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.editflag.EditFlagActivity;

import java.util.List;

public final class FlagListObserver<T> implements Observer<List<Integer>> {
    public final EditFlagActivity activity;

    public FlagListObserver(EditFlagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<Integer> list) {
        this.activity.updateWeekViews();
    }
}
