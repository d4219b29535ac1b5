/*
 * View model type for the camera screen, adding nothing to ViewControllerOwner.
 */
package com.iqiyi.flag.media.capture

import android.app.Application

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class CameraViewModel(app: Application)
    : ViewControllerOwner(app)
