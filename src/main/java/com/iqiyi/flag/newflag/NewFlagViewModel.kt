/*
 * Empty view model; all its behavior comes from ViewControllerOwner.
 */
package com.iqiyi.flag.newflag

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class NewFlagViewModel(application: Application) : ViewControllerOwner(application)
