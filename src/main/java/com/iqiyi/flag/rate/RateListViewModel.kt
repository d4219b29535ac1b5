/*
 * ViewModel for the rate list screen, with no members beyond those of ViewControllerOwner.
 */
package com.iqiyi.flag.rate

import android.app.Application

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class RateListViewModel(application: Application) : ViewControllerOwner(application)
