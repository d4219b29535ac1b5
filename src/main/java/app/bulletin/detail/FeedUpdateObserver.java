/*
 * Observes loaded feed resources and swaps each fresh feed into the view controller's feed list.
 * It finds the index of the first listed feed whose id equals the resource's feed id. It then
 * replaces that entry with the resource data and shows the replaced feed's like count in the like
 * view. Resources whose feed is not in the list change nothing.
 */
package app.bulletin.detail;

import android.arch.lifecycle.Observer;
import android.widget.TextView;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;

import java.util.Iterator;
import java.util.List;

import app.eventbus.ViewIds;
import app.ui.job.FormatUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FeedUpdateObserver<T> implements Observer<T> {
    public final BaseXInteractionActivity activity;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        Iterator<Feed> iterator = activity.getViewController().feeds.iterator();
        int index = 0;
        // Linear search over the list. When the resource or its data is null the compared id is
        // null, so only a listed feed with a null id would match. Example: ids [3, 7, 9] with
        // resource id 7 stop at index 1.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            Long feedId = iterator.next().getFeedId();
            Feed data;
            Long resourceFeedId;
            if (resource != null && (data = (Feed) resource.getData()) != null) {
                resourceFeedId = data.getFeedId();
            } else {
                resourceFeedId = null;
            }
            if (Intrinsics.areEqual(feedId, resourceFeedId)) {
                break;
            }
            index++;
        }

        // index is -1 only when the loop ran out, so a miss changes neither the list nor the like
        // view.
        if (index >= 0) {
            List<Feed> feeds = activity.getViewController().feeds;
            if (resource != null) {
                Feed feed = (Feed) resource.getData();
                if (feed != null) {
                    feeds.set(index, feed);
                    TextView likeView = (TextView) activity.findViewById(ViewIds.tv_like_count);
                    Intrinsics.checkExpressionValueIsNotNull(likeView, "tv_like_count");
                    Feed.Statistics statistics = activity.getViewController().feeds.get(index).getStatistics();
                    likeView.setText(FormatUtilsKt.formatCount$default(
                            statistics != null ? Integer.valueOf(statistics.getLikeCount()) : null, null, false, 3));
                }
            }
        }
    }

    public FeedUpdateObserver(BaseXInteractionActivity activity) {
        this.activity = activity;
    }
}
