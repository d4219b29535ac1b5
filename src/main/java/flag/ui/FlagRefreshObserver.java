/*
 * Each emitted list, including null, triggers a full rebuild through updateWeekViews; the list's
 * contents are never read.
 */
package flag.ui;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.newflag.NewFlagActivity;

import java.util.List;

public final class FlagRefreshObserver<T> implements Observer<T> {
    public final NewFlagActivity activity;

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        activity.updateWeekViews();
    }

    public FlagRefreshObserver(NewFlagActivity activity) {
        this.activity = activity;
    }
}
