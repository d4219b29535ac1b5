/*
 * Empty view-controller owner for the bulletin detail screen.
 */
package com.iqiyi.flag.bulletin

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class BulletinDetailViewModel(application: Application) : ViewControllerOwner(application)
