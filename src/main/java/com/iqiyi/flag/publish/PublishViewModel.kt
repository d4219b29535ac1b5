package com.iqiyi.flag.publish

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

/**
 * Publish view model that adds nothing to ViewControllerOwner.
 */
class PublishViewModel(app: Application) : ViewControllerOwner(app)
