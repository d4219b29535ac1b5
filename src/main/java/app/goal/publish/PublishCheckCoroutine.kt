/*
 * Passes itself to a PublishLaunchCoroutine inside launchCoroutine with Dispatchers.IO, but only
 * when context is a BaseActivity; any other context does nothing.
 */
package app.goal.publish

import android.content.Context
import app.passport.helper.launchCoroutine
import app.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers

class PublishCheckCoroutine(val context: Context, val publishId: Long, val type: Int) {
    fun execute() {
        if (context is BaseActivity<*>) {
            launchCoroutine(Dispatchers.IO) {
                PublishLaunchCoroutine(this@PublishCheckCoroutine).execute()
            }
        }
    }
}
