/*
 * Declares a view model that adds nothing to its ViewControllerOwner base.
 */
package com.iqiyi.flag.feed

import android.app.Application

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class FeedDetailViewModel(application: Application) : ViewControllerOwner(application)
