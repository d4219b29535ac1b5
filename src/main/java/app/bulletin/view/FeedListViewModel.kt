/*
 * Supplies the ranking feed list to the base interaction controller and tracks which empty-page
 * state to show. fetchPage hands off to requestPage, which fetches the whole ranking list once and
 * wraps it in a PaginationResult. pageState pairs an EmptyPageType with optional page-end info. It
 * starts as LOADING and is set by requestPage on empty or failed results. After a non-empty result
 * it is set later by PageLoadCoroutine.
 */
package app.bulletin.view

import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.EmptyPageType
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.RankPageEndInfo
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.PaginationResult

import app.async.CallbackTask
import app.bulletin.detail.BaseXInteractionViewController
import app.pelvibex.FeedRepository
import app.passport.helper.launchCoroutine

import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

class FeedListViewModel : BaseXInteractionViewController() {
    val pageStateChanged = CallbackTask(null, 1)

    /**
     * Decremented by PageLoadCoroutine on each failure: from 2, finishBrowseRank is called at most
     * three times, and the count is never reset here.
     */
    var pageEndRetries : Int = 2
    override fun loadInitial(): Any? = pageState

    override fun getLayoutResId(): Int? = R.layout.item_page_empty

    /**
     * The base class declares fetchPage in its compiled (continuation-passing) form; this hands
     * it to the suspend implementation below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchPage(z: Boolean, continuation: Continuation<in JResponse<PaginationResult<Feed>>>): Any? =
        (this::requestPage as (Boolean, Continuation<*>) -> Any?)(z, continuation)

    suspend fun requestPage(refresh: Boolean): JResponse<PaginationResult<Feed>>? {

        // With no further pages, nothing is fetched and pageState is left unchanged.
        if (!hasMore) return null


        val jResponse = FeedRepository.getFeedRankingList()

            if(jResponse is JSuccess<*>){
                val s = jResponse.successData as Collection<*>?
                if(s.isNullOrEmpty()) pageState = Pair(EmptyPageType.NO_DATA, null)
                // A null or empty list resolves pageStateChanged at once; otherwise the page-end
                // request runs and sets pageState.
                if(s.isNullOrEmpty()) pageStateChanged.invokeCallback() else requestNextPage()
                // Example: five feeds and a null msg give JSuccess("", PaginationResult(0, 5, fs,
                // false)); a null list gives a size of 0.
                val fs = jResponse.data as List<Feed>?
                return JSuccess(jResponse.msg ?: "", PaginationResult(0, fs?.size?.toLong() ?: 0, fs, false))
            }else if(jResponse is JFailure<*>){
                // Both failure kinds show LOAD_FAIL and resolve pageStateChanged before returning.
                pageState = Pair(EmptyPageType.LOAD_FAIL, null)
                pageStateChanged.invokeCallback()
                return JFailure(jResponse.code, jResponse.msg ?: "")
            }else if(jResponse is JError<*>){
                pageState = Pair(EmptyPageType.LOAD_FAIL, null)
                pageStateChanged.invokeCallback()
                return JError(jResponse.throwable)
            }else{
                // Any other response type becomes a plain RuntimeException error, leaving
                // pageState and pageStateChanged untouched.
                return JError(RuntimeException())
            }


    }

    var pageState: Pair<EmptyPageType, RankPageEndInfo?> = Pair(EmptyPageType.LOADING, null)


    /**
     * The returned Job is ignored by requestPage and by the retries.
     */
    fun requestNextPage(): Job {
        return launchCoroutine { PageLoadCoroutine(this@FeedListViewModel).run() }
    }
}
