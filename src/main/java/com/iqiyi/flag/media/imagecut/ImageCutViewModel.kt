/*
 * Empty ViewControllerOwner subclass that ImageCutProfileActivity names as its viewModelClass.
 */
package com.iqiyi.flag.media.imagecut

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class ImageCutViewModel(application: Application) : ViewControllerOwner(application)
