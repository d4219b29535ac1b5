/*
 * ViewModel shared by the settings activities; it adds nothing to ViewControllerOwner.
 */
package com.iqiyi.flag.setting

import android.app.Application

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class SettingViewModel(app: Application): ViewControllerOwner(app) {

}
