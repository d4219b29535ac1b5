package app.flag.setting

import app.pelvibex.LoginManager
import app.link.AppLinkNavigator

/**
 * Logs out, finishes the owner's activity and then opens it again
 * through [AppLinkNavigator.openInner].
 */
class SaveCardFlow(
    private val owner: ExitConfirmAction,
) {
    suspend operator fun invoke() {
        LoginManager.logout()
        owner.activity.finish()
        // finish() only schedules teardown, so the same activity still serves as context.
        AppLinkNavigator.INSTANCE.openInner(owner.activity, 1, null, 0)
    }
}
