package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalImageActivity;

import app.device.util2.AppLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Load-more callback for the image refresh layout. It asks the activity's view controller to load
 * images with false.
 */
public final class LoadMoreListener2 implements e.s.a.a.g.b_2 {
    public final SelectLocalImageActivity activity;

    public LoadMoreListener2(SelectLocalImageActivity selectLocalImageActivity) {
        this.activity = selectLocalImageActivity;
    }

    @Override
    public final void a(@NotNull e.s.a.a.a.i_2 refreshLayout) {
        // A null layout throws instead of loading.
        if (refreshLayout != null) {
            AppLog.info(SelectLocalImageActivity.class, "load more.");
            SelectLocalImageActivity.getViewControllerOf(this.activity).loadImages(false);
            return;
        }
        Intrinsics.a("it");
        throw null;
    }
}
