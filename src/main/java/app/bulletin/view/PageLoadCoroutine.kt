/*
 * Fetches page-end info for the ranking list and stores it in the view model's pageState as
 * PAGE_END. On failure or error it retries through requestNextPage while pageEndRetries allows.
 * Any other response type leaves pageState unchanged.
 */
package app.bulletin.view

import com.iqiyi.flag.data.model.EmptyPageType
import com.iqiyi.flag.data.model.RankPageEndInfo
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

import app.pelvibex.FeedRepository

internal class PageLoadCoroutine(private val viewModel: FeedListViewModel){

    suspend fun run() {
        val emptyEntity = FeedRepository.finishBrowseRank()
        if(emptyEntity is JSuccess<*>){
            viewModel.pageState = Pair(EmptyPageType.PAGE_END, emptyEntity.successData as RankPageEndInfo?)
        }else if(emptyEntity is JFailure<*> || emptyEntity is JError<*>){
            // Each failure lowers pageEndRetries and launches another run, so retries stop once it
            // reaches zero.
            if(viewModel.pageEndRetries>0) {
                viewModel.pageEndRetries--
                viewModel.requestNextPage()
            }
            // Set even when a retry was launched, so the page shows PAGE_END at once and a later
            // successful retry replaces this default info.
            val rankPageEndInfo = RankPageEndInfo()
            viewModel.pageState = Pair(EmptyPageType.PAGE_END, rankPageEndInfo)
        }
    }
}
