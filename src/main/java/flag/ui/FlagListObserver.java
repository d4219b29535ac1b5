/*
 * When the flag list changes, this refills the activity's pager adapter, if one exists, from the
 * view controller's cover items. It then selects the current cover index again.
 */
package flag.ui;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.newflag.NewFlagActivity;

import java.util.List;

public final class FlagListObserver<T> implements Observer<T> {
    public final NewFlagActivity activity;

    @Override
    public void onChanged(Object o) {
        // The emitted list is not used. The adapter is refilled from the view model's coverItems
        // instead.
        List list = (List) o;
        FlagCoverPagerAdapter adapter = activity.getPagerAdapter();
        if (adapter != null) {
            adapter.setData(activity.getViewController().getCoverItems());
        }
        Integer integer = activity.getViewController().getSelectedIndexLive().getValue();
        // Selecting again after setData applies the selection to the refilled adapter; a null
        // index falls back to item 0.
        activity.getViewController().selectCoverItem(integer != null ? integer.intValue() : 0);
    }

    public FlagListObserver(NewFlagActivity activity) {
        this.activity = activity;
    }
}
