/*
 * Passes the stored user profile to analytics setup, then calls LoginManager.startup.
 */
package app.pelvibex

import app.startup.AppBootstrap

suspend fun startupCoroutine() {
    AppBootstrap.initAnalytics( LoginManager.userProfile)
    LoginManager.startup()
}
