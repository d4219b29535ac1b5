package app.goal.publish

import app.passport.helper.launchDefault

/**
 * Created by PublishCheckCoroutine, which passes itself in as checkCoroutine.
 */
class PublishLaunchCoroutine(private val checkCoroutine: PublishCheckCoroutine) {
    fun execute() {
        launchDefault {  }
    }
}
