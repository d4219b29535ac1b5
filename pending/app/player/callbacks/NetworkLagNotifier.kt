package app.player.callbacks

import app.passport.helper.showToastRes
import com.iqiyi.flag.R
import flag.app.AppContext

fun networkLagNotifier() {
    // Uses the app context, so no Activity is needed to show the toast.
    AppContext.context.showToastRes(R.string.player_network_lag)
}
