package app.flag.badge

import app.pelvibex.MessageRepository
import com.iqiyi.flag.data.model.HistoryMessage
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.PaginationResult

class HistoryMessageLoader : MessageListPaging() {
    /**
     * This holds the current page. It defaults to 99 until setCurrentPage changes it.
     */
    var filterFormat: Int = 99

    override suspend fun fetchPage(cursor: Long?, pageIndex: Int): JResponse<PaginationResult<HistoryMessage>> {
        val result: JResponse<PaginationResult<HistoryMessage>> = when {
            // A non-positive page fails locally without a request. A null cursor is sent as -1.
            getCurrentPage() > 0 -> MessageRepository.loadHistory(getCurrentPage(), pageIndex, cursor ?: -1L)
            else -> JError(IllegalArgumentException())
        }
        // format 2 messages are shown with the simple operator card (98)
        result.data?.list?.let { list ->
            val temp = list.filter { it.format == 2 }
            // Items are changed in place before returning, so the adapter sees 98 when it picks
            // view types.
            temp.forEach { it.format = 98 }
        }
        return result
    }

    override fun setCurrentPage(page: Int) {
        filterFormat = page
    }
    override fun getCurrentPage(): Int = filterFormat
}
