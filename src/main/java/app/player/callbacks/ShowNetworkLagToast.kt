/*
 * Shows the network-lag string as a toast through the application-wide context, ignoring the given
 * scope.
 */
package app.player.callbacks

import app.passport.helper.showToast
import com.iqiyi.flag.R
import flag.app.AppContext
import kotlinx.coroutines.CoroutineScope

class ShowNetworkLagToast() {
    suspend fun invoke(scope: CoroutineScope) {
        AppContext.instance.showToast(R.string.player_network_lag)
    }
}
