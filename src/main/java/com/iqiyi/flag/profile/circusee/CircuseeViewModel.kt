/*
 * Circusee view model that adds nothing to ViewControllerOwner.
 */
package com.iqiyi.flag.profile.circusee

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class CircuseeViewModel(app: Application) : ViewControllerOwner(app){

}
