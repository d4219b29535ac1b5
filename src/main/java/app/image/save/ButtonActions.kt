package app.image.save

import android.arch.lifecycle.MutableLiveData
import com.iqiyi.flag.data.model.Resource

/**
 * A button's view model as the state updaters see it: its host's status holds the state of the
 * current action.
 */
class ButtonActions(val host: Host) {
    class Host {
        val status = Status()
    }

    class Status : MutableLiveData<Resource<Any?>>() {
        fun update(resource: Resource<Any?>) {
            value = resource
        }
    }
}
