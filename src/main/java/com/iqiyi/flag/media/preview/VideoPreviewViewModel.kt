/*
 * An empty ViewControllerOwner subclass, taking the application, for video preview.
 */
package com.iqiyi.flag.media.preview

import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class VideoPreviewViewModel(app: Application) : ViewControllerOwner(app)
