/*
 * Loads pages of a goal's feeds. fetchFeedPage forwards the user id, page size and cursor to
 * FeedRepository.getGoalFeedsV2 and returns its result.
 */
package app.goal.info;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.remote.JError;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.PaginationResult;

import app.pelvibex.FeedRepository;
import app.feed.ui.FeedListViewModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PagedFeedSource extends FeedListViewModel {
    @Override
    @Nullable
    public Object fetchFeedPage(@Nullable Long userId, int pageSize, @Nullable Long cursor,
            @NotNull Continuation<? super JResponse<PaginationResult<Feed>>> continuation) {
        // A null cursor is never sent to the repository; the call returns at once a JError
        // wrapping a NullPointerException, so callers must always supply a cursor.
        if (cursor != null) {
            long cursorNonNull = cursor;
            return FeedRepository.INSTANCE.getGoalFeedsV2(userId, pageSize, cursorNonNull, continuation);
        }
        return new JError<>(new NullPointerException());
    }
}
