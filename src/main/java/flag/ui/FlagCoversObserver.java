package flag.ui;

import com.iqiyi.flag.data.model.FlagCoverItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;

import java.util.List;

import android.arch.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class FlagCoversObserver<T> implements Observer<List<FlagCoverItem>> {
    public final SelectFlagCoverFragment $receiver;

    public FlagCoversObserver(SelectFlagCoverFragment receiver$0) {
        $receiver = receiver$0;
    }

    @Override
    public void onChanged(List<FlagCoverItem> list) {
        // A null list is ignored. A non-null list replaces the adapter's covers before the refresh
        // layout is touched.
        if (list != null) {
            FlagCoverAdapter adapter = $receiver.adapter;
            if (adapter != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "list");
                adapter.setCovers(list);
            }
            GoalEditViewModel viewModel = $receiver.viewModel;
            // The enabled flag is read twice. If it does not change between the reads, exactly one
            // of the two refresh-layout calls runs; a null view model runs neither.
            if (viewModel != null && !viewModel.getEnabled()) {
                ((SmartRefreshLayout) $receiver.getView().findViewById(ViewIds.flag_covers_refresh)).finishLoadMoreWithNoMoreData();
            }
            viewModel = $receiver.viewModel;
            if (viewModel != null && viewModel.getEnabled()) {
                ((SmartRefreshLayout) $receiver.getView().findViewById(ViewIds.flag_covers_refresh)).finishLoadMore();
            }
        }
    }
}
