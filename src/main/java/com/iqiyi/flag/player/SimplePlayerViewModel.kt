/*
 * Empty AndroidViewModel that SimplePlayerActivity names as its view model class.
 */
package com.iqiyi.flag.player

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

class SimplePlayerViewModel(app: Application) : AndroidViewModel(app)
