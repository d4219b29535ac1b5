/*
 * Declares the view model that GoalInfoActivity uses to look up its goal detail controller.
 */
package com.iqiyi.flag.goal

import android.app.Application

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class GoalInfoViewModel(application: Application) : ViewControllerOwner(application)
