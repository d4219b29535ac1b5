/*
 * Empty ViewControllerOwner subclass that serves as the intro screen's view model type.
 */
package com.iqiyi.flag.goal.create

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class GoalCreateIntroViewModel(application: Application) : ViewControllerOwner(application)
