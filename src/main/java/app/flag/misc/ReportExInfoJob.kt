/*
 * Forwards the push ExInfo and its optional tag to PushCallbackHandler's redirect when
 * reportExInfo is called.
 */
package app.flag.misc

import com.iqiyi.pizza.message.push.ExInfo
import kotlinx.coroutines.CoroutineScope

class ReportExInfoJob(
        val scope: CoroutineScope,
        private val info: ExInfo,
        private val tag: String?
) {
    fun reportExInfo() {
        PushCallbackHandler.INSTANCE.redirect(info, tag)
    }
}
