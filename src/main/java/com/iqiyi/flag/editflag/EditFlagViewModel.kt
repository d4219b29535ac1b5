/*
 * Declares a view model that adds nothing to its ViewControllerOwner base.
 */
package com.iqiyi.flag.editflag

import android.app.Application

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class EditFlagViewModel(application: Application) : ViewControllerOwner(application)
