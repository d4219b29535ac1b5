/*
 * Answers the refresh layout's load-more gesture by logging it and asking the activity's view
 * controller to load thumbnails asynchronously, passing false. A null layout argument fails with
 * an exception instead of loading.
 */
package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalImageActivity;

import app.device.util2.AppLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LocalImageLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final SelectLocalImageActivity activity;

    public LocalImageLoadMoreListener(SelectLocalImageActivity selectLocalImageActivity) {
        this.activity = selectLocalImageActivity;
    }

    @Override
    public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The layout is only checked for null. It is otherwise unused, since the reload goes
        // through the activity's view controller.
        if (refreshLayout != null) {
            AppLog.info(SelectLocalImageActivity.class, "load more.");
            this.activity.getViewController().loadThumbnailsAsync(false);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
