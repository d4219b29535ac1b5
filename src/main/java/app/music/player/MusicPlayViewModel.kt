/*
 * Holds playback state for a music screen (the current item, category names, tags and music lists
 * keyed by tag id) plus LiveData events that observers can watch. Each load method starts a
 * coroutine through launchDefault, hands this view model to a loader, and returns the Job so
 * callers can cancel or join it.
 */
package app.music.player

import android.arch.lifecycle.MutableLiveData
import app.bus.BusObject
import app.passport.helper.launchDefault
import com.iqiyi.flag.data.model.Music
import com.iqiyi.flag.data.model.MusicList
import com.iqiyi.flag.data.model.MusicTag
import kotlinx.coroutines.Job

class MusicPlayViewModel : BusObject() {
    var currentItem: MusicPlayItem? = null
    var categoryNames = ArrayList<String>()
    var tags: MutableList<MusicTag> = ArrayList()
    /**
     * LinkedHashMap keeps the lists in insertion order.
     */
    var musicLists: MutableMap<Long, MusicList> = LinkedHashMap()

    var reloadEvent = MutableLiveData<Unit>()
    var musicListEvent = MutableLiveData<Pair<Long, MusicList>>()
    var playItemEvent = MutableLiveData<MusicPlayItem>()
    var completeEvent = MutableLiveData<Unit>()

    fun loadMusicList(tagId: Long): Job {
        return launchDefault {
            MusicListLoader(this@MusicPlayViewModel, tagId).load()
        }
    }

    fun refresh(): Job {
        return launchDefault {
            MusicCategoryLoader(this@MusicPlayViewModel).load()
        }
    }


    data class MusicPlayItem(var music: Music, var categoryIndex: Int, var position: Int)

    class PlayQueueEntry(var item: MusicPlayItem?, var index: Int)
}
