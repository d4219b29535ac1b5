/*
 * Shows the player_network_lag toast through the app-wide AppContext and ignores the scope
 * argument.
 */
package app.bulletin.detail

import app.passport.helper.showToast
import com.iqiyi.flag.R
import flag.app.AppContext
import kotlinx.coroutines.CoroutineScope

internal class NetworkLagToastContinuation() {
    open suspend fun invoke(scope: CoroutineScope) {
        AppContext.instance.showToast(R.string.player_network_lag)
    }
}
