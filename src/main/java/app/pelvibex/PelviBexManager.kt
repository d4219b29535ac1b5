/*
 * Keeps the last fetched control strategies and answers whether comment, feed and passport
 * operations may proceed. Because requester is lateinit, it must be set before either fetch runs.
 * fetchStrategyAsync fills strategySet for the checks, and fetchAppConfig saves the interval that
 * the polling loop reads.
 */
package app.pelvibex

import android.support.annotation.StringRes
import app.device.util2.AppLog
import flag.app.AppContext
import app.passport.helper.launchOnDispatcher
import app.passport.helper.showToast
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.model.AppConfigInfo
import com.iqiyi.flag.data.model.ControlStrategy
import com.iqiyi.flag.data.model.StrategySet
import com.iqiyi.flag.data.remote.JRequester
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.utils.awaitOrError
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object PelviBexManager {

    lateinit var requester: JRequester

    /**
     * Until a fetch sets it, every check allows the operation.
     */
    var strategySet: StrategySet? = null

    fun fetchStrategyAsync() = launchOnDispatcher {
        val resp = awaitOrError(requester.fetchControlStrategyAsync())
        AppLog.debug(this::class.java, "fetchAllStrategy, resp: $resp")
        strategySet = resp.data
    }

    suspend fun checkOperationAllowed(
            strategy: ControlStrategy?, showToast: Boolean = true
            , @StringRes toastMsg: Int = R.string.cloud_control_toast): Boolean {
        // Every branch resumes inside the block, so the caller gets its answer without waiting for
        // another callback.
        return suspendCancellableCoroutine { cont ->
            runCatching {
                // A missing strategy or flag allows the operation; false denies it, with a toast
                // only when showToast is set.
                strategy?.inputBoxEnable?.let {
                    if (!it && showToast) {
                        AppContext.instance.showToast(toastMsg)
                    }
                    cont.resume(it)
                } ?: run {
                    cont.resume(true)
                }
            }.onFailure { t ->
                AppLog.warn(this::class.java, "allowOperation", t)
                // A failure during the check is logged and counts as allowed.
                cont.resume(true)
            }
        }
    }

    suspend fun isCommentAllowed() = checkOperationAllowed(strategySet?.commentStrategy)

    suspend fun isFeedAllowed() = checkOperationAllowed(strategySet?.feedStrategy)

    suspend fun isPassportAllowed() = checkOperationAllowed(strategySet?.passportStrategy)

    suspend fun fetchAppConfig(): JResponse<AppConfigInfo> {
        val resp = awaitOrError(requester.getConfigsAsync())
        if (resp.isSuccessful()) {
            // Only a successful response that carries an interval updates the preference.
            resp.data?.pelviBexInterval?.let {
                PrefSettings.CLOUD_CONTROL_INTERVAL = it
            }
        }
        return resp
    }
}
