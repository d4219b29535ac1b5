package app.ui.base;

import com.iqiyi.flag.data.model.Resource;

import core.kit.ext.util.ExtensionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * User drag vertically on a loadable view(RecyclerView) will call this method.
 */
public final class PullRefreshListener implements e.s.a.a.g.b_2 {
    public final BaseListFragment fragment;

    @Override
    public final void a(@NotNull e.s.a.a.a.i_2 refreshLayout) {
        PagedViewModel viewModel = fragment.getViewModel();
        // Once hasMore is false this does nothing until refresh() resets it. Loading is posted
        // before the task launches, so observers see it first.
        if (viewModel.hasMore) {
            viewModel.loadMoreLive.b(Resource.Companion.loading(null));
            ExtensionsKt.launch$default(null, new LoadMoreTask(viewModel, null), 1);
        }
    }

    public PullRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
