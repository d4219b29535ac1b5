/*
 * Turns a picked image path into the selected cover: it awaits the image's size pair, builds a
 * cover from that pair and the name, selects the cover as an item, stores it, and refreshes the
 * reminder state.
 */
package flag.ui

import app.device.util.ImageSizeLoader
import app.passport.helper.launchAsync
import com.iqiyi.flag.data.model.FlagCover
import com.iqiyi.flag.data.model.FlagCoverItem

suspend fun GoalEditViewModel.createCover(path: String, name: String) {
    val whPair = launchAsync {
        ImageSizeLoader(this, path).load()
    }.await()
    val cover = FlagCover(
        0,
        name,
        0L,
        whPair.first,
        whPair.second,
        "",
        "",
        0L
    )
    val flagCoverItem = FlagCoverItem(1, true, cover)
    onCoverItemSelected(flagCoverItem)
    this.flagCover = cover
    postRemindState()
    onRemindChanged(true)
}
