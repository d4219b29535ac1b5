/*
 * Empty view-controller owner for the daily task screen.
 */
package com.iqiyi.flag.dailytask

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class DailyTaskViewModel(application: Application) : ViewControllerOwner(application)
