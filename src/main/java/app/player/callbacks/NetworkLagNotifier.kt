/*
 * Shows the network lag string resource as a toast through the application context.
 */
package app.player.callbacks

import app.passport.helper.showToast
import com.iqiyi.flag.R
import flag.app.AppContext

fun networkLagNotifier() {
    AppContext.instance.showToast(R.string.player_network_lag)
}
