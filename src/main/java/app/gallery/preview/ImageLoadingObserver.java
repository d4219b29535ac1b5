/*
 * Reacts to each load-status update for the local image grid by switching the loading indicator
 * and closing the refresh layout's load-more state. A SUCCESS status hides the indicator and ends
 * the current load-more. An ERROR status reads the resource's data as a count, which decides
 * whether the indicator shows, and marks that no more data will come. Any other status, and a null
 * resource, changes nothing.
 */
package app.gallery.preview;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.media.local.SelectLocalImageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.passport.helper.PassportUtilsKt;
import app.eventbus.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadingObserver<T> implements Observer<T> {
    public final SelectLocalImageActivity activity;

    public ImageLoadingObserver(SelectLocalImageActivity selectLocalImageActivity) {
        this.activity = selectLocalImageActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        Status status;
        // status2 stays null when the status is SUCCESS, so the ERROR branch below can only run
        // when the first branch did not.
        Status status2 = null;
        if (resource != null) {
            status = resource.getStatus();
        } else {
            status = null;
        }
        if (status == Status.SUCCESS) {
            LoadingView loadingView = (LoadingView) this.activity.getCachedView(ViewIds.lv_image_loading);
            Intrinsics.checkNotNullExpressionValue(loadingView, "lv_image_loading");
            PassportUtilsKt.setVisible(loadingView, false);
            ((SmartRefreshLayout) this.activity.getCachedView(ViewIds.select_image_refresh)).finishLoadMore();
        } else if (resource != null) {
            status2 = resource.getStatus();
        }
        if (status2 == Status.ERROR) {
            // A null count skips the error handling entirely and leaves both the indicator and the
            // load-more state as they were.
            Integer number = (Integer) resource.getData();
            if (number != null) {
                // A positive count hides the indicator. Zero or a negative count shows it, so an
                // error carrying 0 leaves the indicator on screen. Either way, the refresh layout
                // is then marked as having no more data.
                if (number.intValue() > 0) {
                    LoadingView loadingView2 = (LoadingView) this.activity.getCachedView(ViewIds.lv_image_loading);
                    Intrinsics.checkNotNullExpressionValue(loadingView2, "lv_image_loading");
                    PassportUtilsKt.setVisible(loadingView2, false);
                } else {
                    LoadingView loadingView3 = (LoadingView) this.activity.getCachedView(ViewIds.lv_image_loading);
                    Intrinsics.checkNotNullExpressionValue(loadingView3, "lv_image_loading");
                    PassportUtilsKt.setVisible(loadingView3, true);
                }
                ((SmartRefreshLayout) this.activity.getCachedView(ViewIds.select_image_refresh)).finishLoadMoreWithNoMoreData();
            }
        }
    }
}
