/*
 * An abstract base for profile feed lists that holds the loaded Feed items and PublishEntity items
 * and reports changes to the screen through LiveData channels. Subclasses supply fetchFeedPage.
 * Each launch method starts a coroutine through launchDefault around a helper object that receives
 * this instance, and the access$ setters let code outside the class write hasMore and nextCursor.
 * As a bus subscriber, handlePublishEntityEvent receives FeedPayloadState events on the main
 * thread, edits the feeds list in place and posts the affected index so observers can refresh one
 * row. The getters hand out the lists themselves, so every holder sees the same mutable instances.
 */
package app.feed.ui;

import app.bus.BusObject;
import app.bus.marker.BusSubscriber;
import app.flag.state.FeedPayloadState;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.PaginationResult;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FeedListViewModel extends BusObject implements BusSubscriber {
    /**
     * Receives the index of a feed whose comment count the event handler has just updated.
     */
    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Integer> commentLiveData = new android.arch.lifecycle.MutableLiveData<>();
    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Resource<kotlin.Pair<Integer, Integer>>> countLiveData = new android.arch.lifecycle.MutableLiveData<>();
    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Boolean> emptyLiveData = new android.arch.lifecycle.MutableLiveData<>();
    @NotNull
    public final List<Feed> feeds = new ArrayList<>();
    /**
     * Paging flag that starts true. Code outside the class writes it through access$setHasMore$p.
     */
    public boolean hasMore = true;
    /**
     * Receives a pair of the updated feed's index and true after a Liked event has been applied.
     */
    @NotNull
    public final android.arch.lifecycle.MutableLiveData<kotlin.Pair<Integer, Boolean>> likeLiveData = new android.arch.lifecycle.MutableLiveData<>();
    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Boolean> loadingLiveData = new android.arch.lifecycle.MutableLiveData<>();
    /**
     * Paging cursor that starts null. Code outside the class writes it through
     * access$setNextCursor$p.
     */
    public Long nextCursor;
    /**
     * Page size, 6 by default. It is public and not final, so it can be changed before a load.
     */
    public int pageSize = 6;
    @NotNull
    public final List<PublishEntity> publishEntities = new ArrayList<>();
    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Resource<Integer>> removeLiveData = new android.arch.lifecycle.MutableLiveData<>();
    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Resource<kotlin.Unit>> resultLiveData = new android.arch.lifecycle.MutableLiveData<>();

    /**
     * Subclasses supply the suspending fetch of one page of feeds, given two nullable Longs, an
     * int and the continuation. As with any Kotlin suspend function seen from Java, it returns
     * either the response or the coroutine suspension marker.
     */
    @Nullable
    public abstract Object fetchFeedPage(@Nullable Long l, int i, @Nullable Long l2, @NotNull kotlin.coroutines.Continuation<? super JResponse<PaginationResult<Feed>>> continuation);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handlePublishEntityEvent(@NotNull FeedPayloadState feedPayloadState) {
        // A null event is not ignored: it goes to throwNpe in the else branch.
        if (feedPayloadState != null) {
            // An event whose payload is this same view model is skipped. Events with any other
            // payload, or with a null payload, update the list.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(feedPayloadState.getPayload(), this)) {
                Iterator it = this.feeds.iterator();
                int count = 0;
                int i = 0;
                // Linear search: i ends as the index of the first feed whose id matches the
                // event's feed, or -1 when none matches. For example, feed ids [7, 9, 12] and
                // event id 9 give i = 1, while event id 5 gives -1.
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(((Feed) it.next()).getFeedId(), feedPayloadState.getFeed().getFeedId())) {
                        break;
                    } else {
                        i++;
                    }
                }
                // With no match the event is dropped. On a match, only the Removed, Liked and
                // Commented subtypes act; any other subtype leaves the feed unchanged.
                if (i >= 0) {
                    if (feedPayloadState instanceof FeedPayloadState.Removed) {
                        // The item is removed before the index is posted, so observers read a list
                        // that already lacks the item at that index.
                        this.feeds.remove(i);
                        this.removeLiveData.postValue(Resource.Companion.success(Integer.valueOf(i), ""));
                    } else if (feedPayloadState instanceof FeedPayloadState.Liked) {
                        ((Feed) this.feeds.get(i)).setLikedByUser(feedPayloadState.getFeed().getLikedByUser());
                        // count starts at 0 and is shared by both branches. If the event feed has
                        // no statistics, the local like count is set to 0 rather than kept. If the
                        // local feed has no statistics, nothing is stored, but the index is still
                        // posted.
                        Feed.Statistics statistics = ((Feed) this.feeds.get(i)).getStatistics();
                        if (statistics != null) {
                            Feed.Statistics statistics2 = feedPayloadState.getFeed().getStatistics();
                            if (statistics2 != null) {
                                count = statistics2.getLikeCount();
                            }
                            statistics.setLikeCount(count);
                        }
                        this.likeLiveData.postValue(new kotlin.Pair<>(i, true));
                    } else if (feedPayloadState instanceof FeedPayloadState.Commented) {
                        // Same rule as the like branch: missing statistics on the event feed write
                        // a comment count of 0, and missing local statistics skip the write but
                        // still post the index.
                        Feed.Statistics statistics3 = ((Feed) this.feeds.get(i)).getStatistics();
                        if (statistics3 != null) {
                            Feed.Statistics statistics4 = feedPayloadState.getFeed().getStatistics();
                            if (statistics4 != null) {
                                count = statistics4.getCommentCount();
                            }
                            statistics3.setCommentCount(count);
                        }
                        this.commentLiveData.postValue(Integer.valueOf(i));
                    }
                }
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe("event");
            throw null;
        }
    }

    public final void onFeedDeleted(long j) {
    }

    @NotNull
    public final Job loadUserFeeds(@Nullable Long l, boolean z) {
        // Launches a FeedPageLoader built from this view model, the flag and the nullable Long.
        // The returned Job lets the caller cancel or wait for it.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FeedPageLoader(this, z, l).invoke(continuation));
    }

    @NotNull
    public final Job loadFeed(long j) {
        // Launches a FeedDeleter for the id. Unlike the other helpers, it is invoked with the
        // coroutine scope as well as the continuation.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FeedDeleter(this, j).invoke(scope, continuation));
    }

    @NotNull
    public final Job deleteFeed(long j) {
        // Launches a FeedActionSubmitter for the id and returns its Job.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FeedActionSubmitter(this, j).invoke(continuation));
    }

    @NotNull
    public final Job loadPage(long j, int i, boolean z) {
        // Launches a FeedLikeUpdater. Its arguments go in the order (id, flag, int), which differs
        // from this method's (id, int, flag).
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FeedLikeUpdater(this, j, z, i).invoke(continuation));
    }

    /**
     * Static setters for hasMore and nextCursor that take the target view model as their first
     * argument.
     */
    public static final void access$setHasMore$p(FeedListViewModel feedListViewModel, boolean z) {
        feedListViewModel.hasMore = z;
    }

    public static final void access$setNextCursor$p(FeedListViewModel feedListViewModel, Long l) {
        feedListViewModel.nextCursor = l;
    }

    /**
     * Returns the backing list itself, not a copy. Changes made by the event handler show up for
     * every holder, and edits by a holder change the view model's own list.
     */
    @NotNull
    public final List<Feed> getFeeds() {
        return this.feeds;
    }

    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Integer> getCommentLiveData() {
        return this.commentLiveData;
    }

    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Resource<Integer>> getRemoveLiveData() {
        return this.removeLiveData;
    }

    @NotNull
    public final android.arch.lifecycle.MutableLiveData<kotlin.Pair<Integer, Boolean>> getLikeLiveData() {
        return this.likeLiveData;
    }

    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Resource<kotlin.Pair<Integer, Integer>>> getCountLiveData() {
        return this.countLiveData;
    }

    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Resource<kotlin.Unit>> getResultLiveData() {
        return this.resultLiveData;
    }

    @NotNull
    public final android.arch.lifecycle.MutableLiveData<Boolean> getEmptyLiveData() {
        return this.emptyLiveData;
    }

    @NotNull
    public final List<PublishEntity> getPublishEntities() {
        return this.publishEntities;
    }
}
