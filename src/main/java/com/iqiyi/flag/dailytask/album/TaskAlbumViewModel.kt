/*
 * Empty view-controller owner for the task album screen.
 */
package com.iqiyi.flag.dailytask.album

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class TaskAlbumViewModel(application: Application) : ViewControllerOwner(application)
