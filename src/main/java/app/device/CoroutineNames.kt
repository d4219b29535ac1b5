package app.device

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * A context of its own for one object's work, named for the logs: its coroutines run one at a
 * time, and cancelScope() cancels them all.
 */
fun coroutineName(name: String): CoroutineContext =
    SupervisorJob() + Dispatchers.Default.limitedParallelism(1) + CoroutineName(name)
