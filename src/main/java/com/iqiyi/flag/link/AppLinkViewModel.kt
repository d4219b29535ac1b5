/*
 * Adds no members to ViewControllerOwner, giving the link activity its own view-model type.
 */
package com.iqiyi.flag.link

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class AppLinkViewModel(application: Application) : ViewControllerOwner(application)
