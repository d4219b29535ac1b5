/*
 * Maps a mode code to an observer callback: -1 means logout, 0 error and 1 login success; any
 * other code calls nothing.
 */
package app.pelvibex

import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.notifyCallback(callback: LoginManager.LoginObserver, mode: Int) {
    when (mode) {
        -1 -> {
            callback.onLogout()
        }
        0 -> {
            callback.onError()
        }
        1 -> {
            callback.onLoginSuccess()
        }
    }
}
