/*
 * Wraps the kotlinx.coroutines builders async, launch and runBlocking under functions of the same
 * names in this package, passing every argument through unchanged. It also sends debug text to
 * LogUploader under the fixed group name Puma.
 */
package app.log3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async as coroutineAsync
import kotlinx.coroutines.launch as coroutineLaunch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    return coroutineAsync(context, start, block)
}

fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return coroutineLaunch(context, start, block)
}

@Deprecated(
    message = "封装代码由业务方实现",
    replaceWith = ReplaceWith("LogUtils.d(TAG_PUMA, tag, log)",)
)
fun debug(tag: String,log: String) {
    // Passes the fixed group "Puma" first; the deprecation points callers to LogUtils.d instead.
    LogUploader.logDebug("Puma",tag,log)
}

fun <T> blockOn(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    // Blocks the calling thread until block completes and returns its result.
    return kotlinx.coroutines.runBlocking(context, block)
}
