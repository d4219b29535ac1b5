/*
 * After the dismiss job finishes, shows the saved-picture toast, then triggers back navigation on
 * the fragment's activity if it still exists.
 */
package app.flag.goal

import flag.app.AppContext
import app.passport.helper.showToast
import com.iqiyi.flag.R
import kotlinx.coroutines.Job

class ShowSavedAndClose(
    private val owner: SaveBitmapAction,
    private val dismissJob: Job,
) {
    suspend operator fun invoke() {
        dismissJob.join()
        AppContext.instance.showToast(R.string.share_card_picture_saved)

        owner.fragment.getCallbackActivity()?.onBackPressed()
    }
}
