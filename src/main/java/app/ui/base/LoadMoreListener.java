/*
 * Starts loading the next page when the user pulls up on the fragment's refresh layout. It does so
 * only while the view model still reports more pages.
 */
package app.ui.base;

import com.iqiyi.flag.data.model.Resource;

import app.passport.helper.PassportUtilsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;

/**
 * User drag vertically on a loadable view(RecyclerView) will call this method.
 */
public final class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final BaseListFragment fragment;

    @Override
    public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        PagedViewModel viewModel = (PagedViewModel) fragment.getViewModel();
        // When hasMore is false, nothing is posted or launched.
        if (viewModel.hasMore) {
            // The loading Resource is published first, so loadMoreLive observers can show progress
            // before the coroutine launched below runs appendPage on the view model.
            viewModel.loadMoreLive.setValue(Resource.Companion.loading(null));
            PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT,
                    (Function2) (scope, continuation) -> AppendPageCoroutineKt.appendPage(viewModel, (Continuation) continuation));
        }
    }

    public LoadMoreListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
