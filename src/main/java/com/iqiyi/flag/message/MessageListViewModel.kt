/*
 * An empty view model; all its behaviour comes from ViewControllerOwner.
 */
package com.iqiyi.flag.message

import android.app.Application

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class MessageListViewModel(application: Application) : ViewControllerOwner(application) {

}
