package com.iqiyi.flag.publish

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

/**
 * Related-goal view model that adds nothing to ViewControllerOwner.
 */
class RelatedGoalViewModel(app: Application) : ViewControllerOwner(app)
