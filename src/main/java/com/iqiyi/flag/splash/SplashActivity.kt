/*
 * Shows the splash layout and then runs SplashNavigator on the UI context with a 2000 ms limit. It
 * skips that when the activity is relaunched from the launcher into a task that already exists.
 * The returned Job is kept in a field so onDestroy can cancel navigation that is still running.
 */
package com.iqiyi.flag.splash

import android.content.Intent
import android.os.Bundle
import app.device.util2.AppLog
import app.flag.splash.SplashNavigator
import app.ui.base.BaseActivity
import app.passport.helper.getUiContext
import app.passport.helper.launchWithTimeout
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats
import kotlinx.coroutines.Job

class SplashActivity : BaseActivity<SplashViewModel>() {
    override val viewModelClass: Class<SplashViewModel> = SplashViewModel::class.java
    override val pageStats: PageStats = PageStats("undefined", false)

    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        AppLog.debug(SplashActivity::class.java, "checkIllegalLaunch")
        // started from the launcher while the task already exists
        val coldBootCheck: Boolean =
            !isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action

        // When the check holds, finish and return skip the launch below, so job stays null. A
        // throw from finish is logged and execution falls through to navigating.
        if (coldBootCheck) {
            try {
                finish()
                return
            } catch (e: Throwable) {
                AppLog.error(Boolean::class.java, "yes", e)
            }
        }
        // launchWithTimeout receives 2000L as its limit and the navigator receives the coroutine
        // scope and this activity. The Job it returns is stored for onDestroy.
        job = launchWithTimeout(getUiContext(), 2000L, block = { SplashNavigator(this, this@SplashActivity).navigate() })
    }

    override fun onDestroy() {
        super.onDestroy()
        // job is null when onCreate returned early, so nothing is cancelled in that case.
        job?.cancel()
    }


}
