/*
 * Loads the next page of comments for the controller's current feed, twenty at a time, and merges
 * them into the list stored per feed id. cachedFeedId works as the paging cursor: null means the
 * first page, and after a success it takes the returned index while needsReload takes hasMore. The
 * controller's loadComments does the merging, and its sorted result replaces the stored list in
 * place. The state updates that follow only apply if the current feed id still matches the one
 * read at the start.
 */
package app.bulletin.detail

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.PaginationResult
import com.iqiyi.flag.data.remote.utils.awaitOrError
import app.pelvibex.SyncRequesterHolder
import kotlinx.coroutines.CoroutineScope

class LoadCommentsAction(private val viewModel: BaseXInteractionViewController) {

    suspend fun invoke(scope: CoroutineScope) {
        val currentFeed = viewModel.currentFeed ?: return
        val isFirstPage = viewModel.cachedFeedId == null
        val previousIndexId = currentFeed.feedId ?: 0L
        // The !! requires a list already stored for this feed id; without one, this throws before
        // any loading state is set.
        val oriComments = viewModel.commentsByFeed[currentFeed.feedId]!!
        viewModel.commentListResult.value = Resource.loading(null)
        val feedId = currentFeed.feedId!!
        // With no author uid it returns without sending a request, so commentListResult stays in
        // the loading state.
        val uid = currentFeed.userProfile?.uid ?: return
        val it = awaitOrError(
            SyncRequesterHolder.requester.getCommentList(
                feedId,
                uid,
                20,
                viewModel.cachedFeedId
            )
        )
        when (it) {
            is JSuccess<PaginationResult<CommentInfo>> -> {
                val mediators = mutableListOf<CommentInfo>()
                // The copy gives loadComments the existing comments even though oriComments is
                // cleared before the deferred result is awaited.
                mediators.addAll(oriComments)

                // loadComments is declared in its compiled (continuation-passing) form.
                val sortedComments = suspendCoroutineUninterceptedOrReturn<Deferred<List<CommentInfo>>> { cont ->
                    viewModel.loadComments(
                        mediators,
                        it.successData?.list ?: emptyList(),
                        viewModel.currentFeedId,
                        isFirstPage,
                        cont
                    )
                }

                oriComments.clear()

                oriComments.addAll(sortedComments.await())

                // Ignore the result if another feed was selected meanwhile
                if (viewModel.currentFeed?.feedId != null && previousIndexId == viewModel.currentFeed?.feedId) {
                    if (isFirstPage) {
                        // The first page goes to commentsResult, paired with the feed id, only
                        // when the player helper's rpage is "squ_page".
                        if (viewModel.playerHelper?.rpage == "squ_page") {
                            viewModel.commentsResult.value = Resource.success(
                                Pair(
                                    viewModel.currentFeedId,
                                    oriComments
                                )
                            )
                        }
                    }
                    viewModel.cachedFeedId = it.successData?.index
                    viewModel.needsReload = it.successData?.hasMore ?: false
                    // If total is missing, the comment count becomes 0 while commentCountResult
                    // receives null.
                    currentFeed.statistics?.commentCount = it.successData?.total?.toInt() ?: 0
                    viewModel.commentCountResult.value = it.successData?.total?.toInt()
                    viewModel.commentListResult.value =
                        Resource.success(it.successData?.list)
                }
            }
            is JFailure -> viewModel.commentListResult.value =
                Resource.error(null, it.failureMessage, it.failureCode)
            is JError -> viewModel.commentListResult.value =
                Resource.error(null, it.throwable.toString())
        }
    }
}
