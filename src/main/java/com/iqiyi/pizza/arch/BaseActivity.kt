/*
 * An abstract AppCompatActivity whose only member is a nested, empty ViewControllerOwner subclass
 * called HiddenViewModel.
 */
package com.iqiyi.pizza.arch

import android.app.Application
import android.support.v7.app.AppCompatActivity
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

abstract class BaseActivity : AppCompatActivity() {

    class HiddenViewModel(app: Application) : ViewControllerOwner(app) {



    }


}
