/*
 * View model type for WebViewActivity, adding nothing to ViewControllerOwner.
 */
package com.iqiyi.flag.web

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class WebViewModel(application: Application) : ViewControllerOwner(application) {

}
