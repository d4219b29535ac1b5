/*
 * Logs in with the passport device id as username, awaits the remote login response and routes the
 * outcome to observers and callbacks. On success it saves any returned profile, marks the manager
 * logged in, notifies observers with 1, launches startupCoroutine and calls onSuccess. On failure
 * or error it notifies observers with 0 and calls onFailure. LoginManager.updating is set before
 * the request and cleared after whichever branch runs.
 */
package app.pelvibex

import app.common.text.StringUtils
import app.common.util.getPassportDeviceId
import app.device.util2.AppLog
import app.passport.helper.launchOnDispatcher
import com.iqiyi.flag.data.model.UserModel
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.login(
    onSuccess: (() -> Unit)?,
    onFailure: (() -> Unit)?
) {
    val username = getPassportDeviceId()
    AppLog.debug(javaClass, "fg.qy: login username:$username")

    // Without a device id the call returns before it sets updating or notifies anyone.
    if (username == null) {
        AppLog.debug(javaClass, "fg.qy: login username is null")
        return
    }

    LoginManager.updating = true
    val loginResponse: JResponse<*> = LoginManager.requester.loginAsync(username).awaitOrError()
    StringUtils.logResponse("fg.qy: login resp:", loginResponse, javaClass)

    when (loginResponse) {
        is JSuccess -> {
            AppLog.debug(javaClass, StringUtils.buildMessage("fg.qy: login j success data:")
                        .append((loginResponse as JSuccess<UserModel>).data).toString())

            // The data may be null: the profile is saved only when present, but the login still
            // counts as successful.
            val userModel = (loginResponse as JSuccess<UserModel?>).data
            if (userModel != null) LoginManager.saveUserProfile(userModel)

            LoginManager.isLoggedIn = true
            LoginManager.notifyObservers(1)
            launchOnDispatcher { startupCoroutine() }
            onSuccess?.invoke()
        }
        is JFailure -> {
            AppLog.debug(javaClass, "fg.qy: login j failure")
            LoginManager.notifyObservers(0)
            onFailure?.invoke()
        }
        is JError -> {
            AppLog.debug(javaClass, "fg.qy: login j error")
            LoginManager.notifyObservers(0)
            onFailure?.invoke()
        }
    }
    LoginManager.updating = false
}
