/*
 * Hides the second guide text in the listener's activity, running the lookup and the hiding inside
 * runSafe.
 */
package flag.ui

import android.widget.TextView
import app.eventbus.ViewIds
import app.passport.helper.setVisibleOrGone
import app.device.util2.runSafe
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.guideSecondHider(listener: GuideAnimationListener) = runSafe {
    listener.activity.findViewById<TextView>(ViewIds.tv_guide_second).setVisibleOrGone(false)
}
