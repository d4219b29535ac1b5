/*
 * View model type for SplashActivity, adding nothing to ViewControllerOwner.
 */
package com.iqiyi.flag.splash

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class SplashViewModel(application: Application): ViewControllerOwner(application) {

}
