/*
 * Holds the state of a feed detail screen: the loaded feed, its id, the comment list gathered
 * across pages, a paging flag, and a set of LiveData streams for observers. Each operation
 * launches a coroutine through launchDefault and returns its Job at once, and the worker classes
 * each receive this view model. reset clears the paging state and reloads comments. mergeComments
 * combines an existing list with a newly loaded one on a separate async task.
 */
package app.comment.delete;

import android.arch.lifecycle.MutableLiveData;

import com.iqiyi.flag.data.local.db.entities.CommentInfo;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Resource;

import app.bus.BusObject;
import app.passport.helper.PassportUtilsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedDetailViewModel extends BusObject {
    @Nullable public Feed feed;
    /**
     * Starts at -1 until a feed id is assigned.
     */
    public long feedId = -1L;
    /**
     * Exposed through the static getSelectedCommentId and cleared by reset.
     */
    public Long selectedCommentId;

    /**
     * Comments gathered across pages; the field is final, so it is cleared in place and never
     * replaced.
     */
    @NotNull public final List<CommentInfo> comments = new ArrayList();
    /**
     * True until paging code sets it otherwise; reset restores it to true.
     */
    public boolean hasMore = true;

    @NotNull public final MutableLiveData<Resource<Feed>> feedResult;
    @NotNull public final MutableLiveData<Pair<Boolean, Integer>> likeState;
    @NotNull public final MutableLiveData<Pair<Boolean, Integer>> followState;
    @NotNull public final MutableLiveData<Resource<List<CommentInfo>>> commentsResult;
    @NotNull public final MutableLiveData<Resource<Integer>> commentCountResult;

    @NotNull public final MutableLiveData<Integer> commentCount; //评论数

    @NotNull public final MutableLiveData<Boolean> loadingState;
    @NotNull public final MutableLiveData<Resource<Boolean>> deleteResult;
    @NotNull public final MutableLiveData<Resource<Unit>> reportResult;

    public FeedDetailViewModel() {
        this.feedResult = new MutableLiveData();
        this.likeState = new MutableLiveData();
        this.followState = new MutableLiveData();
        this.commentsResult = new MutableLiveData();
        this.commentCountResult = new MutableLiveData();
        this.commentCount = new MutableLiveData();
        this.loadingState = new MutableLiveData();
        this.deleteResult = new MutableLiveData();
        this.reportResult = new MutableLiveData();
    }

    /**
     * Static accessor that takes the view model explicitly instead of using an instance method.
     */
    public static final Long getSelectedCommentId(FeedDetailViewModel viewModel) {
        return viewModel.selectedCommentId;
    }

    public final void setFeed(@Nullable Feed feed) {
        this.feed = feed;
    }

    @NotNull
    public final Job fetchFeed() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FeedLoader(this).load(continuation));
    }

    public final Job fetchComments() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new LoadCommentsCoroutine(this).load(continuation));
    }

    @NotNull
    public final Job loadComments(long feedId, @Nullable Long commentId, int pageSize) {
        // Launches deleteCommentCoroutine with the feed id, the optional comment id and the page
        // size; the Job is returned before the work finishes.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> DeleteCommentCoroutineKt.deleteCommentCoroutine(this, feedId, commentId, pageSize, continuation));
    }

    @NotNull
    public final Job loadMoreComments(long feedId, @Nullable Long commentId, int pageSize) {
        // Uses a DeleteReplyBlock object rather than a lambda as the coroutine body, and passes it
        // the same three arguments.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteReplyBlock(this, feedId, commentId, pageSize));
    }

    @NotNull
    public final Job addComment(@NotNull CommentInfo comment, int time) {
        // A null comment throws here, before any coroutine starts.
        if (comment == null) {
            Intrinsics.throwNpe("comment");
            throw null;
        }

        // The time argument is handed unchanged to ReplyLoader together with the comment.
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ReplyLoader(this, comment, time).load(continuation));
    }

    @NotNull
    public final Job submitReport() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, new ResourceUpdateBlock(this));
    }

    @NotNull
    public final Job deleteFeed() {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ResourceLoadTask(this).execute(continuation));
    }

    @NotNull
    public final Job updateFollow(boolean follow) {
        return PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new LikeToggleTask(this, follow).execute(continuation));
    }

    @NotNull
    public final MutableLiveData<Integer> getCommentCount() {
        return commentCount;
    }

    @NotNull
    public final MutableLiveData<Resource<Integer>> getCommentCountResult() {
        return commentCountResult;
    }

    /**
     * Selection, paging flag and list are all cleared before fetchComments launches, so the new
     * load starts from an empty list with paging enabled.
     */
    public final void reset() {
        this.selectedCommentId = null;
        this.hasMore = true;
        this.comments.clear();
        this.fetchComments();
    }

    @Nullable
    public final Object mergeComments(@NotNull List<CommentInfo> current, @NotNull List<CommentInfo> loaded,
                                      long commentId, boolean append,
                                      @NotNull Continuation<? super Deferred<? extends List<CommentInfo>>> continuation) {
        // CommentCacheLoader performs the merge on an async task in an empty context, and callers
        // receive a Deferred that yields the merged list.
        return PassportUtilsKt.launchAsync(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation2) -> new CommentCacheLoader(loaded, append, current, commentId).load(continuation2));
    }
}
