package com.iqiyi.pizza.arch

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

abstract class BaseActivity : UiEntryActivity() {

    /**
     * Adds nothing, but gives the abstract ViewControllerOwner a concrete type.
     */
    class HiddenViewModel(app: Application) : ViewControllerOwner(app) {



    }


}
