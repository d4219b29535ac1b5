/*
 * Declares an empty view model whose behaviour comes entirely from ViewControllerOwner, built with
 * the Application.
 */
package com.iqiyi.flag.goal

import android.app.Application

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class GoalDetailViewModel(application: Application) : ViewControllerOwner(application)
