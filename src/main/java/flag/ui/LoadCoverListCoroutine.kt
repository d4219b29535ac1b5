package flag.ui

import app.pelvibex.GoalRepository
import com.iqiyi.flag.data.model.FlagCoverItem
import com.iqiyi.flag.data.model.FlagCoverList
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

suspend fun GoalEditViewModel.loadCoverList() {
    // Pages of 20 starting from cachedId; each reply's index becomes the next cursor and hasMore
    // sets enabled.
    val coverListRequest = GoalRepository.requester.getCoverImageListAsync(cachedId, 20L)
    when (val resp = coverListRequest.awaitOrError()) {
        is JSuccess<FlagCoverList> -> {
            // A null body, a failure or any other result leaves the items unchanged; an empty or null
            // list still moves the cursor and sets enabled.
            resp.successData?.run {
                list?.forEach {
                    coverItems.add(FlagCoverItem(2, false, it))
                }
                coverItemsLive.value = coverItems
                cachedId = index
                enabled = hasMore
            }
        }
        is JFailure<FlagCoverList> -> {

        }
    }
}
