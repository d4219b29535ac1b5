package app.device.util2

/** The block's result, or null when it throws; the failure is logged. */
inline fun <T> tryOrNull(block: () -> T): T? = runCatching(block)
    .onFailure { AppLog.warn(Map::class.java, "tryOrNull", it) }
    .getOrNull()
