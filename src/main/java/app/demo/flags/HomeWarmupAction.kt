package app.demo.flags

import app.demo.domain.cache.DataPreloader
import kotlinx.coroutines.CoroutineScope

/**
 * 调用 [DataPreloader] 预加载数据
 */
val homeWarmupAction: suspend CoroutineScope.() -> Unit = {
    DataPreloader.preload()
}
