/*
 * Suspending startup task that delegates to AppBootstrap.autoLogin.
 */
package app.startup

import kotlinx.coroutines.CoroutineScope

suspend inline fun CoroutineScope.startupTaskCoroutine(){
    //自动登录
   AppBootstrap.autoLogin()
}
