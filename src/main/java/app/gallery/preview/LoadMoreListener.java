/*
 * Pull-to-load-more handler for the media grid. It logs the request and asks the fragment's view
 * model for the next batch, choosing the loader by the fragment's tab type.
 */
package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;

import app.device.util2.AppLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    public final LocalMediaFragment fragment;

    public LoadMoreListener(LocalMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            AppLog.info(SelectLocalMediaActivity.class, "load more.");
            // Type 1 loads more thumbnails and type 0 loads more media. Both pass false, whereas
            // onViewCreated passes true for the first load. Any other type, such as the initial
            // -1, does nothing.
            if (LocalMediaFragment.accessType(this.fragment) == 1) {
                LocalMediaSelectViewModel viewModel = LocalMediaFragment.accessViewModel(this.fragment);
                // Without a view model the request is dropped, and the refresh layout receives no
                // further call from here.
                if (viewModel != null) {
                    viewModel.loadThumbnailsAsync(false);
                    return;
                }
                return;
            } else if (LocalMediaFragment.accessType(this.fragment) == 0) {
                LocalMediaSelectViewModel viewModel = LocalMediaFragment.accessViewModel(this.fragment);
                if (viewModel != null) {
                    viewModel.loadMediaListAsync(false);
                    return;
                }
                return;
            } else {
                return;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
