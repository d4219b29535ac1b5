/*
 * Holds the shared state of a feed detail screen: the loaded feed list, the current feed and its
 * comments, the player position and paging values, with results published through LiveData fields
 * for the screen to observe. Work runs as coroutine jobs (getFeeds, loadMore, fetchComments,
 * prepareCache, reloadFeed), each handing this controller to a routine or action class and
 * returning its Job at once. Subclasses supply the page request through fetchPage and the initial
 * load and layout through loadInitial and getLayoutResId. resetFeedState has to run after
 * currentFeed changes so that currentFeedId, the comment list and the reload flags follow the new
 * feed.
 */
package app.bulletin.detail;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.LayoutRes;

import app.pingback.SourceSet;
import app.async.CallbackTask;
import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import app.bus.BusObject;
import app.player.coroutines.VideoUrl;

import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.FeedContent;
import com.iqiyi.flag.data.model.PlayerPosition;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.VideoFeed;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.PaginationResult;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseXInteractionViewController extends BusObject {
    /**
     * Set from currentFeed by resetFeedState. It is 0 when there is no current feed or the feed
     * has no id, and it is the key into commentsByFeed.
     */
    public long currentFeedId;

    @Nullable
    public Feed currentFeed;

    public long lastSeenPosition;

    @Nullable
    public SourceSet playerHelper;

    /**
     * Cleared to null on every resetFeedState and readable from outside the instance through
     * access$getCachedFeedId.
     */
    public Long cachedFeedId;

    @Nullable
    public Long lastCount;

    /**
     * The list that getFeedAt and getFeedsAround index into. DeleteResultObserver finishes the
     * screen when it is empty after a delete.
     */
    @NotNull
    public List<Feed> feeds = new ArrayList<>();

    /**
     * Starts at (-1, -1). getVPosition is used as an index into feeds and getHPosition as a
     * 0-based index into one feed's content.
     */
    @NotNull
    public PlayerPosition playerPosition = new PlayerPosition(-1, -1);

    public int selectedPosition = -1;

    /**
     * Comment lists keyed by feed id, kept in insertion order. resetFeedState stores the same list
     * object it assigns to currentComments, so changes made through currentComments also show up
     * here.
     */
    @NotNull
    public final Map<Long, List<CommentInfo>> commentsByFeed = new LinkedHashMap<>();

    @NotNull
    public List<CommentInfo> currentComments = new ArrayList<>();

    /**
     * Starts true and is set back to true by every resetFeedState.
     */
    public boolean needsReload = true;

    @NotNull
    public final String cacheKey;

    public boolean hasMore;

    public int pageSize;

    @NotNull
    public final MutableLiveData<Resource<Feed>> feedResult;

    @NotNull
    public MutableLiveData<Resource<List<Feed>>> feedListResult;

    @NotNull
    public final MutableLiveData<Pair<Boolean, Integer>> likeState;

    @NotNull
    public final MutableLiveData<Pair<Boolean, Integer>> likeToggleState;

    @NotNull
    public final MutableLiveData<Resource<List<CommentInfo>>> commentListResult;

    @NotNull
    public final MutableLiveData<Resource<Integer>> deleteResult;

    @NotNull
    public final MutableLiveData<Integer> commentCountResult;

    @NotNull
    public final CallbackTask pager;

    @NotNull
    public final MutableLiveData<Boolean> loadingState;

    @NotNull
    public final MutableLiveData<Resource<Integer>> commentChangeResult;

    @NotNull
    public final MutableLiveData<Integer> refreshState;

    @NotNull
    public final MutableLiveData<Resource<Pair<Long, List<CommentInfo>>>> commentsResult;

    public BaseXInteractionViewController() {
        // Pool id is built from the concrete controller's class name with the base name stripped
        StringBuilder stringBuilder = new StringBuilder();
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        // With a subclass named FeedBaseXInteractionViewController the key becomes "Feed_" + uuid
        // + "_poolid". A name that doesn't contain the base text is kept whole.
        stringBuilder.append(kotlin.text.StringsKt.replace(simpleName, "BaseXInteractionViewController", "", false));
        stringBuilder.append('_');
        stringBuilder.append(uuid);
        stringBuilder.append("_poolid");
        this.cacheKey = stringBuilder.toString();
        // hasMore starts true and pageSize starts at 20 for each new controller.
        this.hasMore = true;
        this.pageSize = 20;
        this.feedResult = new MutableLiveData<>();
        this.feedListResult = new MutableLiveData<>();
        this.likeState = new MutableLiveData<>();
        this.likeToggleState = new MutableLiveData<>();
        this.commentListResult = new MutableLiveData<>();
        this.deleteResult = new MutableLiveData<>();
        this.commentCountResult = new MutableLiveData<>();
        this.pager = new CallbackTask(null, 1);
        this.loadingState = new MutableLiveData<>();
        this.commentChangeResult = new MutableLiveData<>();
        this.refreshState = new MutableLiveData<>();
        this.commentsResult = new MutableLiveData<>();
    }

    /**
     * Collects preload URLs for the feed at the current vertical position, then the next two, then
     * the one before, so the current and upcoming feeds come first. Positions outside feeds and
     * feeds that aren't videos are skipped, so the list holds 0 to 4 URLs. Example: at position 0
     * of a two-video list it holds the URLs for 0 and 1, because -1 and 2 return null.
     */
    @NotNull
    public final List<VideoUrl> getFeedsAround(@NotNull PlayerPosition playerPosition) {
        List<VideoUrl> arrayList = new ArrayList<>();
        VideoFeed feedAt = getFeedAt(playerPosition.getVPosition());
        if (feedAt != null) {
            arrayList.add(AppUtilsKt.preloadedUrl(feedAt));
        }
        feedAt = getFeedAt(playerPosition.getVPosition() + 1);
        if (feedAt != null) {
            arrayList.add(AppUtilsKt.preloadedUrl(feedAt));
        }
        feedAt = getFeedAt(playerPosition.getVPosition() + 2);
        if (feedAt != null) {
            arrayList.add(AppUtilsKt.preloadedUrl(feedAt));
        }
        feedAt = getFeedAt(playerPosition.getVPosition() - 1);
        if (feedAt != null) {
            arrayList.add(AppUtilsKt.preloadedUrl(feedAt));
        }
        return arrayList;
    }

    /**
     * Bridge for Kotlin default arguments. When bit 0 of the mask is set the caller left reset
     * out, so it becomes true. A non-null last argument is rejected because super calls with
     * default arguments aren't supported.
     */
    @NotNull
    public static Job getFeeds$default(BaseXInteractionViewController feedInteractionController, boolean z, int i, Object obj) {
        if (obj != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Super calls with default arguments not supported in this target, function: ");
            sb.append("getFeeds");
            throw new UnsupportedOperationException(sb.toString());
        }
        if ((i & 1) != 0) {
            z = true;
        }
        return feedInteractionController.getFeeds(z);
    }

    public static final Long access$getCachedFeedId(BaseXInteractionViewController feedInteractionController) {
        return feedInteractionController.cachedFeedId;
    }

    /**
     * Returns the first content item of the feed at index only when the index is in range, the
     * feed type is VIDEO and that item is a VideoFeed, and null otherwise. A negative index, such
     * as vPosition - 1 at position 0, falls through to null.
     */
    public final VideoFeed getFeedAt(int index) {
        int size = this.feeds.size();
        if (index >= 0 && size > index) {
            Feed feed = (Feed) this.feeds.get(index);
            if (feed.getFeedTypeEnum() == Feed.FeedType.VIDEO) {
                Object obj;
                List feedContent = feed.getFeedContent();
                if (feedContent != null) {
                    obj = (FeedContent) feedContent.get(0);
                } else {
                    obj = null;
                }
                if (obj instanceof VideoFeed) {
                    return (VideoFeed) obj;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Launches PageLoadRoutineKt.loadPage for this controller with the given reset flag and
     * returns its Job without waiting for the load.
     */
    @NotNull
    public final Job getFeeds(boolean reset) {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> PageLoadRoutineKt.loadPage(this, reset, continuation));
    }

    /**
     * Starts CommentMergeRoutineKt.mergeComments as an async job and returns its Deferred so the
     * caller can await the merged list. The arguments are passed on in a different order from the
     * one received.
     */
    @Nullable
    public final Object loadComments(@NotNull List<CommentInfo> list, @NotNull List<CommentInfo> list2, long j, boolean z, @NotNull Continuation<? super Deferred<? extends List<CommentInfo>>> continuation) {
        return PassportUtilsKt.launchAsync(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation2) -> CommentMergeRoutineKt.mergeComments(list2, z, list, j, continuation2));
    }

    /**
     * Subclass hook that performs the page request and returns the paged feed response as a
     * suspend call.
     */
    @Nullable
    public abstract Object fetchPage(boolean z, @NotNull Continuation<? super JResponse<PaginationResult<Feed>>> continuation);

    public final void setLastSeenPosition(long seenPosition) {
        this.lastSeenPosition = seenPosition;
    }

    /**
     * Launches CheckStateRoutineKt.checkState with the flag. LikeToggleAction calls this with the
     * inverse of the like label's selected state.
     */
    @NotNull
    public final Job loadMore(boolean reset) {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> CheckStateRoutineKt.checkState(this, reset, continuation));
    }

    @NotNull
    public final Job fetchComments() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new LoadCommentsAction(this).invoke(scope, continuation));
    }

    /**
     * Runs the same LoadCommentsAction as fetchComments. resetFeedState calls it after
     * currentComments has been switched to the new feed's list.
     */
    public final Job prepareCache() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new LoadCommentsAction(this).invoke(scope, continuation));
    }

    @Nullable
    public abstract Object loadInitial();

    @LayoutRes
    @Nullable
    public abstract Integer getLayoutResId();

    /**
     * Launches FeedFetchAction. LikeToggleAction calls it after setting the activity's like
     * reloading flag.
     */
    @NotNull
    public final Job reloadFeed() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FeedFetchAction(this).invoke(scope, continuation));
    }

    @NotNull
    public final MutableLiveData<Integer> getCommentCountResult() {
        return this.commentCountResult;
    }

    @NotNull
    public final MutableLiveData<Resource<Pair<Long, List<CommentInfo>>>> getCommentsResult() {
        return this.commentsResult;
    }

    /**
     * Moves the controller's state over to currentFeed. A feed with id 42 sets currentFeedId to
     * 42. A null feed or a null id sets 0, so such feeds share the comment entry for 0.
     */
    public final void resetFeedState() {
        Feed feed = this.currentFeed;
        Long feedId;
        long longValue;
        if (feed != null && (feedId = feed.getFeedId()) != null) {
            longValue = feedId;
        } else {
            longValue = 0L;
        }
        this.currentFeedId = longValue;
        this.cachedFeedId = null;
        this.needsReload = true;
        // Comments are cached per feed id
        if (this.commentsByFeed.containsKey(this.currentFeedId)) {
            // containsKey already returned true, so null here can only be a stored null value, and
            // the Kotlin null check throws instead of using it.
            Object comments = this.commentsByFeed.get(this.currentFeedId);
            if (comments == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.currentComments = (List) comments;
        } else {
            // The new empty list is made current and also stored in the map, so comments later
            // added to currentComments stay with this feed id.
            this.currentComments = new ArrayList<>();
            this.commentsByFeed.put(this.currentFeedId, this.currentComments);
        }
        // prepareCache is launched on every reset, and the pager callback runs while that job is
        // active.
        if (prepareCache().isActive()) {
            this.pager.invokeCallback();
        }
    }
}
