/*
 * An empty ViewControllerOwner subclass, the image preview screen's view model.
 */
package com.iqiyi.flag.media.preview

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class ImagePreviewViewModel(application: Application) : ViewControllerOwner(application)
