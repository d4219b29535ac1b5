/*
 * Loads pages of history messages for the list, using filterFormat as the category that
 * setCurrentPage writes and getCurrentPage reads. fetchPage bridges the Java paging call into the
 * suspend loadPage. loadPage asks MessageRepository for the current category and rewrites format 2
 * messages to 98 before returning them.
 */
package app.flag.badge

import app.pelvibex.MessageRepository
import com.iqiyi.flag.data.model.HistoryMessage
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.PaginationResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class HistoryMessageLoader : MessageListPaging() {
    /**
     * Starts at 99 until setCurrentPage changes it.
     */
    var filterFormat: Int = 99

    /**
     * PagedViewModel's fetchPage is a Java method taking the continuation, so it runs loadPage
     * through that continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchPage(cursor: Long?, pageIndex: Int, continuation: Continuation<*>): Any? =
        suspend { loadPage(cursor, pageIndex) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<JResponse<PaginationResult<HistoryMessage>>>)

    suspend fun loadPage(cursor: Long?, pageIndex: Int): JResponse<PaginationResult<HistoryMessage>> {
        val result: JResponse<PaginationResult<HistoryMessage>> = when {
            // A category of zero or below never reaches the repository and yields an error
            // response. A null cursor is sent as -1.
            getCurrentPage() > 0 -> MessageRepository.loadHistory(getCurrentPage(), pageIndex, cursor ?: -1L)
            else -> JError(IllegalArgumentException())
        }
        // format 2 messages are shown with the simple operator card (98)
        result.data?.list?.let { list ->
            val temp = list.filter { it.format == 2 }
            // Items are changed in place, so the fragment's getItemViewType sees 98 and picks the
            // simple assist row for them.
            temp.forEach { it.format = 98 }
        }
        return result
    }

    override fun setCurrentPage(page: Int) {
        filterFormat = page
    }
    override fun getCurrentPage(): Int = filterFormat
}
