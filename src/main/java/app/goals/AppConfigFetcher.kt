/*
 * Fetches the app configuration once and publishes the outcome on the view model's appConfig as a
 * Resource. Observers get either the success data or an error carrying a message and, for
 * failures, a code.
 */
package app.goals

import app.pelvibex.PelviBexManager
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

class AppConfigFetcher(val repository: UnreadPointViewModel) {

    suspend fun fetch() {
        val result = PelviBexManager.fetchAppConfig()
        // JError keeps only the throwable's text as the message, and the Resource's throwable
        // stays null.
        when (result) {
            is JSuccess -> repository.appConfig.setValue(Resource.success(result.successData))
            is JError -> repository.appConfig.setValue(Resource.error(throwable = null, msg = result.throwable.toString()))

            is JFailure -> {
                repository.appConfig.setValue(
                    Resource.error(
                        msg = result.failureMessage,
                        code = result.failureCode, throwable = null
                    )
                )
            }
        }
    }
}
