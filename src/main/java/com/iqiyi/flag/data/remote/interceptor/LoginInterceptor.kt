/*
 * Before forwarding a request, runs a blocking login when the user is not logged in, unless the
 * ignoreLogin header says true. That header is then stripped so it never reaches the server. A
 * class-level lock, a second check and the LoginManager.updating flag let only one thread run the
 * login at a time. Any failure is only logged, and the request still proceeds.
 */
package com.iqiyi.flag.data.remote.interceptor

import app.pelvibex.LoginManager
import app.log3.blockOn
import app.device.util2.AppLog
import app.common.util.getPassportDeviceId
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 自动登录拦截器
 * 处理前：判断当前是否登录
 * 处理后：不处理
 */
class LoginInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // toBoolean ignores case, so only "true" in any case skips login. An absent or other value
        // keeps the check active.
        val ignoreLogin = request.header(HEADER_IGNORE_LOGIN)?.toBoolean()

        runCatching {
            if (ignoreLogin != true && !LoginManager.isLoggedIn) {
                synchronized(LoginInterceptor::class) {
                    if (ignoreLogin != true && !LoginManager.isLoggedIn
                        && !LoginManager.updating && getPassportDeviceId() != null
                    ) {
                        AppLog.debug(javaClass, "intercept, url: ${request.url()}")
                        LoginManager.updating = true
                        try {
                            blockOn {
                                // The first lambda marks the session as logged in. join holds this
                                // request until the launched work ends.
                                LoginManager.launchInScope({
                                    LoginManager.isLoggedIn = true
                                }, {}).join()
                            }
                        } finally {
                            // Reset in finally so that a failed attempt does not stop later
                            // requests from trying again.
                            LoginManager.updating = false
                        }
                    }
                }
            }
        }.exceptionOrNull()?.let {
            AppLog.error(LoginInterceptor::class.java, "runSafe", it)
        }

        return chain.proceed(
            request.newBuilder()
                .removeHeader(HEADER_IGNORE_LOGIN)
                .build()
        )
    }
}
