/*
 * Rewrites each outgoing request so its URL carries the shared public parameters and the current
 * auth cookie, then appends a sign parameter and an increasing event id header. The sign is an MD5
 * over sorted key=value pairs built from the method, the path and query values. It is computed
 * after the public parameters are merged, so it covers them. It is added last, so it is never part
 * of its own input.
 */
package com.iqiyi.flag.data.remote.interceptor

import com.iqiyi.flag.data.remote.utils.addQueryParams
import passport.helper.PassportUtils.md5
import app.device.util2.SessionHelper
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.atomic.AtomicInteger

class JParamInterceptor : ParamInterceptor(), Interceptor {

    companion object {
        const val KEY_AUTHCOOKIE = "auth_cookie"
        const val KEY_SIGN = "sign"

        // header 唯一 event Id 的key
        const val HEADER_KEY_EID = "e_id"
        const val SIGN_KEY_METHOD = "method"
        const val SIGN_KEY_URI = "uri"

        /**
         * Shared by all instances. incrementAndGet makes the first header value 1 and keeps ids
         * distinct across concurrent requests.
         */
        var eventId = AtomicInteger(0)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().run {
            val params = getPublicParams().apply {
                putString(KEY_AUTHCOOKIE, SessionHelper.getAuthcookie())
            }
            val url = url().addQueryParams(params)
            val builder = url.newBuilder()
            builder.addQueryParameter(KEY_SIGN, sign(method(), url))
            val newUrl = builder.build()
            return chain.proceed(
                newBuilder().method(method(), body())
                    .addHeader(HEADER_KEY_EID, eventId.incrementAndGet().toString())
                    .url(newUrl).build()
            )
        }
    }

    /**
     * For GET, every query parameter enters the sign. For other methods, only app_key and ts from
     * the query join method and uri. Example: GET /a/b?ts=5&app_key=flag gives
     * "app_key=flag&method=GET&ts=5&uri=/a/b" before the suffix.
     */
    private fun sign(method: String, url: HttpUrl): String {
        val params = mutableMapOf<String, String?>().apply {
            val curMethod = method.toUpperCase()
            this[SIGN_KEY_METHOD] = curMethod

            this[SIGN_KEY_URI] = url.pathSegments().joinToString("/", "/")

            if (method.equals("GET", true)) {
                url.queryParameterNames().forEach {
                    // A repeated name keeps only its first value. A name with no value contributes
                    // an empty string.
                    this[it] = url.queryParameter(it) ?: ""
                }
            } else {
                this[KEY_APP_KEY] = url.queryParameter(KEY_APP_KEY) ?: ""
                this[KEY_TIMESTAMP] = url.queryParameter(KEY_TIMESTAMP) ?: ""
            }
        }

        // Keys are sorted as strings, so the result does not depend on the order of parameters in
        // the URL.
        val sortedParams = params.keys.sorted().joinToString("&") {
            "$it=${params[it]}"
        }
        return md5("$sortedParams&SIGN_SECRET_PLACEHOLDER")
    }
}
