/*
 * Photo-show view model that adds nothing to ViewControllerOwner.
 */
package com.iqiyi.flag.profile.usercenter

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class ProfilePhotoShowViewModel(application: Application) : ViewControllerOwner(application)
