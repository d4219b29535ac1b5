/*
 * Loads one page of comments for the view model's current feed and merges it into the comments
 * already held. It publishes a loading state first, then an error or success into commentsResult.
 * On success it replaces viewModel.comments with the merged list and stores the next page cursor,
 * the hasMore flag and the total count, which the next call relies on.
 */
package app.comment.delete

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import app.pelvibex.SyncRequesterHolder

class LoadCommentsCoroutine(private val viewModel: FeedDetailViewModel) {

    suspend fun load() {
        // Without a feed nothing is published, not even the loading state.
        val currentFeed = viewModel.feed ?: return
        // No page index yet means this is the first page
        val firstPage = viewModel.selectedCommentId == null

        viewModel.commentsResult.value = Resource.loading(null)

        // Throws if the feed has no id.
        val feedId = currentFeed.feedId!!
        val uid = currentFeed.userProfile?.uid ?: return
        val commentCount = 20

        val requester = SyncRequesterHolder.requester
        // selectedCommentId is the page cursor, and null asks for the first page.
        val response = requester.getCommentList(
            feedId,
            uid,
            commentCount,
            viewModel.selectedCommentId
        ).awaitOrError()

        if (response is JFailure) {
            viewModel.commentsResult.value = Resource.error(null, response.failureMessage, response.failureCode)
            return
        } else if (response is JError) {
            viewModel.commentsResult.value = Resource.error(null, response.throwable.toString())
            return
        } else if (response is JSuccess) {
            // Merging works on a copy of the current comments, so the live list changes only after
            // the merge returns.
            val list = ArrayList<CommentInfo>()
            list.addAll(viewModel.comments)
            val comments = suspendCoroutineUninterceptedOrReturn<Deferred<List<CommentInfo>>> { viewModel.mergeComments(list, response.successData?.list ?: emptyList(), viewModel.feedId, firstPage, it) }.await()
            viewModel.comments.clear()
            viewModel.comments.addAll(comments)
            // The returned index becomes the cursor for the next load.
            viewModel.selectedCommentId = response.successData?.index
            viewModel.hasMore = response.successData?.hasMore ?: false
            // A missing total sets the feed statistics to 0, while commentCount receives null.
            currentFeed.statistics?.commentCount = response.successData?.total?.toInt() ?: 0
            viewModel.commentCount.value = response.successData?.total?.toInt()
            // Success carries only the newly fetched page, not the merged list.
            viewModel.commentsResult.value = Resource.success(response.successData?.list)
        }
    }

}
