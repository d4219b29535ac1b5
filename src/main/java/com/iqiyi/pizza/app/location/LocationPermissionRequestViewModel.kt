/*
 * An Android view model with no members beyond the Application it receives.
 */
package com.iqiyi.pizza.app.location

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

class LocationPermissionRequestViewModel(application: Application) : AndroidViewModel(application) {

}
