/*
 * Fetches the music tag list with one suspending request. On success it replaces the view model's
 * tags and category names, then fires reloadEvent so observers rebuild. A failure is only logged,
 * and the earlier lists stay as they were.
 */
package app.music.player

import app.pelvibex.LocalRequesterHolder
import app.device.util2.AppLog
import com.iqiyi.flag.data.model.MusicTag
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

class MusicCategoryLoader(private val viewModel: MusicPlayViewModel) {

    suspend fun load() {
        val result = LocalRequesterHolder.requester.getMusicTagListAsync().awaitOrError()
        when (result) {
            is JSuccess<List<MusicTag>> -> {
                AppLog.info(MusicPlayViewModel::class.java, "getMusicCategoryList success.")
                result.successData?.run {
                    // Both lists are cleared before refilling, so categoryNames stays
                    // index-aligned with tags: entry i is the name of tag i. A null successData
                    // skips the whole block, including the event.
                    viewModel.tags.clear()
                    viewModel.tags.addAll(this)
                    viewModel.categoryNames.clear()
                    viewModel.tags.forEach { tag -> viewModel.categoryNames.add(tag.name) }
                    viewModel.reloadEvent.value = Unit
                }
            }
            is JFailure -> {
                AppLog.info(MusicPlayViewModel::class.java, "getMusicCategoryList fail.")
            }
        }
    }
}
