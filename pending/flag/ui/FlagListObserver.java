package flag.ui;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.newflag.NewFlagActivity;

import java.util.List;

public final class FlagListObserver<T> implements Observer {
    public final NewFlagActivity activity;

    @Override
    public void onChanged(Object o) {
        // The emitted list is not used. The adapter is refilled from the view model's flagList
        // instead.
        List list = (List) o;
        FlagPagerAdapter adapter = NewFlagActivity.getPagerAdapter(activity);
        if (adapter != null) {
            adapter.setData(NewFlagActivity.getViewModel(activity).flagList);
        }
        // The current index is re-applied after the data change. It falls back to 0 when no index
        // is set.
        Integer integer = NewFlagActivity.getViewModel(activity).currentIndex.a();
        NewFlagActivity.getViewModel(activity).setCurrentIndex(integer != null ? integer.intValue() : 0);
    }

    public FlagListObserver(NewFlagActivity activity) {
        this.activity = activity;
    }
}
