/*
 * A ViewControllerOwner subclass built from the Application, adding no members.
 */
package com.iqiyi.flag.square

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class SquareViewModel(app: Application) : ViewControllerOwner(app) {

}
