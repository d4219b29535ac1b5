package app.common.text

import app.device.util2.AppLog

/** Log text helpers of the app's login flow. */
object StringUtils {
    /** A builder that starts with the given text. */
    fun buildMessage(start: String): StringBuilder = StringBuilder(start)

    /** Logs the message followed by the response, under the caller's class. */
    fun logResponse(message: String, response: Any?, caller: Class<*>) {
        AppLog.debug(caller, message + response)
    }
}
