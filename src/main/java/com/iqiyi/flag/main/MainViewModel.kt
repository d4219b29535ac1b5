/*
 * Empty ViewControllerOwner subclass that supplies MainActivity's typed view model class.
 */
package com.iqiyi.flag.main

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class MainViewModel(app: Application) : ViewControllerOwner(app)
