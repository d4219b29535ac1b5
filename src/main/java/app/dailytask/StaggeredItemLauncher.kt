package app.dailytask

import app.passport.helper.launchDefault
import kotlinx.coroutines.delay

class StaggeredItemLauncher(
        private val item: AnimationEndLaunchListener
) {
    suspend fun start() {
        // Each item after the first starts 50 ms later than the previous one
        val delayTime = (item.removeCount - 1) * 50L
        // For index 1 this waits 0 ms and for index 3 it waits 100 ms. For index 0 it gets -50 ms,
        // which delay treats as no wait.
        delay(delayTime)
        launchDefault {
            item.callback.invoke(item.text)
        }
    }
}
