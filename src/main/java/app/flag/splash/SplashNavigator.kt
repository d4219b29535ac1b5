/*
 * Opens MainActivity and finishes the splash screen, removing it from the back stack.
 */
package app.flag.splash

import android.app.Activity
import android.content.Intent
import com.iqiyi.flag.main.MainActivity
import com.iqiyi.flag.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SplashNavigator(private val scope: CoroutineScope, val activity: SplashActivity) {
    fun navigate() {
        // Skips navigation once the scope is cancelled, so a torn-down splash does not start
        // MainActivity.
        if (scope.isActive) {
            activity.run {
                val intent = Intent(activity, MainActivity::class.java)
                if (this !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
                finish()
            }
        }

    }

}
