package flag.ui;

import com.iqiyi.flag.data.model.FlagCoverItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;

import java.util.List;

import a.a.b.Observer;
import g.g.b.Intrinsics;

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
            FlagCoverAdapter adapter = SelectFlagCoverFragment.getAdapter($receiver);
            if (adapter != null) {
                Intrinsics.a(list, "list");
                adapter.setCovers(list);
            }
            GoalEditViewModel viewModel = SelectFlagCoverFragment.getViewModel($receiver);
            // The enabled flag is read twice. If it does not change between the reads, exactly one
            // of the two refresh-layout calls runs; a null view model runs neither.
            if (viewModel != null && !viewModel.getEnabled()) {
                ((SmartRefreshLayout) $receiver.findCachedView(ViewIds.flag_covers_refresh)).b();
            }
            viewModel = SelectFlagCoverFragment.getViewModel($receiver);
            if (viewModel != null && viewModel.getEnabled()) {
                ((SmartRefreshLayout) $receiver.findCachedView(ViewIds.flag_covers_refresh)).a();
            }
        }
    }
}
