/*
 * An empty ViewControllerOwner subclass, the music category screen's view model.
 */
package com.iqiyi.flag.media.music

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class MusicCategoryViewModel(application: Application) : ViewControllerOwner(application)
