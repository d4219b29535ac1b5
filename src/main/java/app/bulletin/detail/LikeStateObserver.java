/*
 * Reacts to the result of a like request and handles only a true value. It clears the
 * like-reloading flag, flips the selected state of the like count view and stores that state as
 * the current feed's liked flag. It then moves the feed's like count by one in the matching
 * direction, updates the text and sets the activity result to -1. Null or false leaves everything
 * unchanged.
 */
package app.bulletin.detail;

import android.arch.lifecycle.Observer;
import android.widget.TextView;

import com.iqiyi.flag.data.model.Feed;

import app.eventbus.ViewIds;
import app.ui.job.FormatUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LikeStateObserver<T> implements Observer<T> {
    public final BaseXInteractionActivity activity;

    @Override
    public void onChanged(Object value) {
        Boolean liked = (Boolean) value;
        if (Intrinsics.areEqual(liked, Boolean.valueOf(true))) {
            activity.setLikeReloading(false);
            TextView likeView = (TextView) activity.findViewById(ViewIds.tv_like_count);
            Intrinsics.checkExpressionValueIsNotNull(likeView, "tv_like_count");
            TextView currentView = (TextView) activity.findViewById(ViewIds.tv_like_count);
            Intrinsics.checkExpressionValueIsNotNull(currentView, "tv_like_count");
            // The view's selected state decides liked or unliked: it is toggled here, and each
            // later step reads it back from the view.
            likeView.setSelected(!currentView.isSelected());
            likeView = (TextView) activity.findViewById(ViewIds.tv_like_count);
            Intrinsics.checkExpressionValueIsNotNull(likeView, "tv_like_count");
            // Example: a view that was unselected is now selected, so delta is +1 and a count of
            // 12 becomes 13; unliking from 13 gives 12.
            int delta = likeView.isSelected() ? 1 : -1;
            Feed feed = activity.getViewController().currentFeed;
            if (feed != null) {
                likeView = (TextView) activity.findViewById(ViewIds.tv_like_count);
                Intrinsics.checkExpressionValueIsNotNull(likeView, "tv_like_count");
                feed.setLikedByUser(likeView.isSelected());
            }

            feed = activity.getViewController().currentFeed;
            if (feed != null) {
                Feed.Statistics statistics = feed.getStatistics();
                if (statistics != null) {
                    Feed current = activity.getViewController().currentFeed;
                    Feed.Statistics currentStatistics;
                    int likeCount;
                    if (current != null && (currentStatistics = current.getStatistics()) != null) {
                        likeCount = currentStatistics.getLikeCount();
                    } else {
                        likeCount = 0;
                    }
                    // The count is only written when the current feed has statistics; otherwise
                    // the text below is formatted from null.
                    statistics.setLikeCount(likeCount + delta);
                }
            }

            TextView countView = (TextView) activity.findViewById(ViewIds.tv_like_count);
            Intrinsics.checkExpressionValueIsNotNull(countView, "tv_like_count");
            Feed updated = activity.getViewController().currentFeed;
            Feed.Statistics updatedStatistics;
            Integer likeCount;
            if (updated != null && (updatedStatistics = updated.getStatistics()) != null) {
                likeCount = updatedStatistics.getLikeCount();
            } else {
                likeCount = null;
            }

            countView.setText(FormatUtilsKt.formatCount$default(likeCount, null, false, 3));
            // -1 equals Activity.RESULT_OK, which the activity that started this one receives when
            // it finishes.
            activity.setResult(-1);
        }
    }

    public LikeStateObserver(BaseXInteractionActivity activity) {
        this.activity = activity;
    }
}
