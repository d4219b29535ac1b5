/*
 * Observes a loading Resource and updates two views of the LocalMediaFragment in target: the media
 * loading view and the refresh layout. Ids 0 and 1 run the same steps. On SUCCESS it hides the
 * loading view and ends load-more. On ERROR with an Integer count as data, it hides the loading
 * view when the count is positive, shows it when the count is 0 or less, and marks that there is
 * no more data. A null resource, any other status, or an ERROR with null data leaves both views
 * untouched.
 */
package unnamed;

import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;
import app.gallery.preview.LocalMediaFragment;
import app.passport.helper.PassportUtilsKt;

// Updates the media loading view and the refresh layout from a loading result.
public final class MediaResourceObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final int id;
    /**
     * The LocalMediaFragment whose cached views are looked up by id on every change.
     */
    public final Object target;

    public MediaResourceObserver(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object o) {
        Status status;
        Status status2;
        Status status3;
        Integer num;
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
            }
            Resource resource = (Resource) o;
            // A null resource gives a null status, which matches neither SUCCESS nor ERROR.
            if (resource != null) {
                status3 = resource.getStatus();
            } else {
                status3 = null;
            }
            if (status3 == Status.SUCCESS) {
                LoadingView loadingView = (LoadingView) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.lv_media_loading);
                // checkNotNullExpressionValue throws if the lookup finds no view, so a missing
                // loading view fails here rather than inside setVisible.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingView, "lv_media_loading");
                PassportUtilsKt.setVisible(loadingView, false);
                ((SmartRefreshLayout) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.select_media_refresh)).finishLoadMore();
            } else {
                if (resource != null) {
                    status = resource.getStatus();
                } else {
                    status = null;
                }
                if (status == Status.ERROR) {
                    // This line is reached only with a non-null resource, since a null one never
                    // has ERROR status; the data is cast to Integer, so data of another type
                    // throws ClassCastException.
                    num = (Integer) resource.getData();
                    if (num != null) {
                        // a positive count keeps the loading view hidden
                        if (num.intValue() > 0) {
                            LoadingView loadingView2 = (LoadingView) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.lv_media_loading);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingView2, "lv_media_loading");
                            PassportUtilsKt.setVisible(loadingView2, false);
                        } else {
                            LoadingView loadingView3 = (LoadingView) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.lv_media_loading);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingView3, "lv_media_loading");
                            PassportUtilsKt.setVisible(loadingView3, true);
                        }
                        ((SmartRefreshLayout) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.select_media_refresh)).finishLoadMoreWithNoMoreData();
                    }
                }
            }
            return;
        }
        Resource resource = (Resource) o;
        if (resource != null) {
            status2 = resource.getStatus();
        } else {
            status2 = null;
        }
        if (status2 == Status.SUCCESS) {
            LoadingView loadingView4 = (LoadingView) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.lv_media_loading);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingView4, "lv_media_loading");
            PassportUtilsKt.setVisible(loadingView4, false);
            ((SmartRefreshLayout) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.select_media_refresh)).finishLoadMore();
        } else {
            if (resource != null) {
                status = resource.getStatus();
            } else {
                status = null;
            }
            // The ERROR handling matches the one above: for example, data 3 hides the loading
            // view, data 0 shows it, and both end load-more with no more data.
            if (status == Status.ERROR) {
                num = (Integer) resource.getData();
                if (num != null) {
                    if (num.intValue() > 0) {
                        LoadingView loadingView5 = (LoadingView) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.lv_media_loading);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingView5, "lv_media_loading");
                        PassportUtilsKt.setVisible(loadingView5, false);
                    } else {
                        LoadingView loadingView6 = (LoadingView) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.lv_media_loading);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingView6, "lv_media_loading");
                        PassportUtilsKt.setVisible(loadingView6, true);
                    }
                    ((SmartRefreshLayout) ((LocalMediaFragment) this.target).findCachedViewById(ViewIds.select_media_refresh)).finishLoadMoreWithNoMoreData();
                }
            }
        }
    }
}
