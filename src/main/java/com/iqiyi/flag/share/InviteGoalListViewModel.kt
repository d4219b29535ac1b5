/*
 * ViewModel shared by the invite list and QR code activities, with no members of its own.
 */
package com.iqiyi.flag.share

import android.app.Application

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class InviteGoalListViewModel(app: Application): ViewControllerOwner(app) {

}
