/*
 * Returns one page of a user's published feeds to the feed list base class. With a non-null index
 * it hands the target user, type, index and continuation to FeedRepository's suspending
 * getPublishedFeeds and returns that call's result. With a null index it never calls the
 * repository and returns a JError wrapping a NullPointerException instead.
 */
package app.feed.goal;

import app.pelvibex.FeedRepository;
import app.feed.ui.FeedListViewModel;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.remote.JError;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.PaginationResult;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedPagingSource extends FeedListViewModel {

    @Override
    @Nullable
    public Object fetchFeedPage(@Nullable Long targetUser, int type, @Nullable Long index,
            @NotNull Continuation<? super JResponse<PaginationResult<Feed>>> continuation) {
        if (index != null) {
            return FeedRepository.INSTANCE.getPublishedFeeds(targetUser, type, index.longValue(), continuation);
        }
        return new JError<>(new NullPointerException());
    }
}
