/*
 * Applies a confirmed like toggle to the feed screen when the observed value is Boolean true;
 * null, false and any other value are ignored. It flips the like icon's selection, copies that
 * state into the feed, shifts the like count by one, redraws the count label and posts a Liked
 * event carrying the activity and the feed on the default EventBus.
 */
package app.comment.delete;

import android.arch.lifecycle.Observer;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.feed.FeedInfoActivity;

import event.dispatch.EventBus;

import app.ui.job.FormatUtilsKt;
import app.eventbus.ViewIds;
import app.flag.state.FeedPayloadState;
import kotlin.jvm.internal.Intrinsics;

public final class LikeStateObserver<T> implements Observer<T> {

    @Override
    public void onChanged(Object resource) {
        if (Intrinsics.areEqual(resource, Boolean.valueOf(true))) {
            ImageView iview = (ImageView) activity.getCachedView(ViewIds.iv_feed_like);
            Intrinsics.checkExpressionValueIsNotNull(iview, "iv_feed_like");
            ImageView likeIview = (ImageView) activity.getCachedView(ViewIds.iv_feed_like);
            Intrinsics.checkExpressionValueIsNotNull(likeIview, "iv_feed_like");
            // The icon is flipped here, so every later read of isSelected sees the new state.
            iview.setSelected(!likeIview.isSelected());
            likeIview = (ImageView) activity.getCachedView(ViewIds.iv_feed_like);
            Intrinsics.checkExpressionValueIsNotNull(likeIview, "iv_feed_like");
            // Selected after the flip means a like was added (+1); unselected means one was
            // removed (-1).
            int bump = likeIview.isSelected() ? 1 : -1;
            Feed feed = activity.getViewController().feed;
            if (feed != null) {
                ImageView imageView = (ImageView) activity.getCachedView(ViewIds.iv_feed_like);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_feed_like");
                feed.setLikedByUser(imageView.isSelected());
            }
            Feed statisticsFeed = activity.getViewController().feed;
            if (statisticsFeed != null) {
                Feed.Statistics feedStatistics = statisticsFeed.getStatistics();
                if (feedStatistics != null) {
                    Feed currentFeed = activity.getViewController().feed;
                    Feed.Statistics currentStatistics;
                    int likeCount;
                    // Re-reads the same feed's statistics, so a count of 12 becomes 13 after a
                    // like or 11 after an unlike.
                    if (currentFeed != null && (currentStatistics = currentFeed.getStatistics()) != null) {
                        likeCount = currentStatistics.getLikeCount();
                    } else {
                        likeCount = 0;
                    }
                    feedStatistics.setLikeCount(likeCount + bump);
                }
            }

            TextView liekTv = (TextView) activity.getCachedView(ViewIds.tv_like_count);
            Intrinsics.checkExpressionValueIsNotNull(liekTv, "tv_like_count");
            Feed countFeed = activity.getViewController().feed;
            Feed.Statistics countStatistics;
            Integer likeCount;
            if (countFeed != null && (countStatistics = countFeed.getStatistics()) != null) {
                likeCount = countStatistics.getLikeCount();
            } else {
                likeCount = null;
            }
            // The label is built from the stored count after the update; a missing feed or
            // statistics object passes null to formatCount.
            liekTv.setText(FormatUtilsKt.formatCount(likeCount, "", true));

            FeedInfoActivity actvity = activity;
            Feed postedFeed = actvity.getViewController().feed;
            // Posting needs a feed; with none, a NullPointerException is thrown before the event
            // is built.
            if (postedFeed == null) {
                Intrinsics.throwNpe();
            }

            FeedPayloadState.Liked payload = new FeedPayloadState.Liked(actvity, postedFeed);
            EventBus.getDefault().post(payload);
        }
    }

    public LikeStateObserver(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
