/*
 * View model with no members of its own; everything comes from ViewControllerOwner.
 */
package com.iqiyi.flag.media.local

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class SelectLocalMediaViewModel(application: Application) : ViewControllerOwner(application) {

}
