/*
 * Empty view model for the goal member page, inheriting everything from ViewControllerOwner.
 */
package com.iqiyi.flag.goal.member

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class GoalMemberViewModel(application: Application) : ViewControllerOwner(application) {
}
