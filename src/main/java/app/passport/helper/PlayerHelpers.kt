@file:JvmMultifileClass
@file:JvmName("PassportUtilsKt")

package app.passport.helper

import app.log3.LogUploader
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

// Player log lines, written under the "Puma" source like pumaInfo and app.log3.debug.

fun logInfo(tag: String, log: String) {
    LogUploader.logInfo("Puma", tag, log)
}

fun logDebug(tag: String, log: String) {
    LogUploader.logDebug("Puma", tag, log)
}

fun logVerbose(tag: String, log: String) {
    LogUploader.logDebug("Puma", tag, log)
}

/**
 * Cancels every coroutine launched in this context (see app.device.coroutineName).
 */
fun CoroutineContext.cancelScope() {
    cancel()
}
