package com.iqiyi.flag.publish

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

/**
 * Media-preview view model that adds nothing to ViewControllerOwner.
 */
class MediaPreviewViewModel(app: Application) : ViewControllerOwner(app)
