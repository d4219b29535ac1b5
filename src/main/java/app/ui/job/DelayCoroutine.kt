package app.ui.job

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends for time milliseconds, then runs block in this same scope.
 */
suspend fun CoroutineScope.delayCoroutine(time: Long, block: suspend CoroutineScope.() -> Unit) {
    kotlinx.coroutines.delay(time)
    block()
}
