package app.device.util2

/**
 * Runs [block] on the receiver. A throwable is logged under the receiver's class and dropped.
 */
inline fun <T : Any> T.runSafe(block: T.() -> Unit) {
    runCatching { block() }.exceptionOrNull()?.let { AppLog.error(javaClass, "runSafe", it) }
}

/**
 * Runs [block] on the receiver and returns its result, or null when it throws (the throwable is
 * logged under the receiver's class).
 */
inline fun <T : Any, R> T.tryOrNull(block: T.() -> R): R? =
    runCatching { block() }.onFailure { AppLog.error(javaClass, "tryOrNull", it) }.getOrNull()
