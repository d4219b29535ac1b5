/*
 * When added to a lifecycle, sets MusicPlayer.initialized true at ON_RESUME and false at ON_PAUSE,
 * so the flag tracks whether the owner is in the foreground.
 */
package com.iqiyi.flag.media.music

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import app.music.player.MusicPlayer

class MusicPlayerLifecycleObserver : LifecycleObserver {

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onActivityForeground() {
		MusicPlayer.initialized = true
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun onActivityFrozen() {
		MusicPlayer.initialized = false
	}

}
