/*
 * Awaits a deferred JResponse and returns any thrown failure as a JError value instead of
 * propagating it.
 */
package com.iqiyi.flag.data.remote.utils

import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JResponse

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

suspend fun <T> Deferred<JResponse<T>>.awaitOrError(): JResponse<T> {
    return try {
        await()
    } catch (e: Throwable) {
        // If the awaiting coroutine was cancelled, this rethrows, so cancellation is not wrapped
        // as an error.
        coroutineContext.ensureActive()
        e.createError()
    }
}

fun <T> Throwable.createError(): JError<T> = JError<T>(this)

/** The same wait, for callers that pass the request as an argument. */
@JvmName("awaitOrErrorOf")
suspend fun <T> awaitOrError(deferred: Deferred<JResponse<T>>): JResponse<T> = deferred.awaitOrError()
