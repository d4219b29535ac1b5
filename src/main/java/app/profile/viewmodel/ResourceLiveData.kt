package app.profile.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.os.Looper
import com.iqiyi.flag.data.model.Resource

// Posts a Resource state to a view model's LiveData: set at once on the main thread, posted from
// any other thread.

private fun <T> MutableLiveData<Resource<T>>.publish(resource: Resource<T>) {
    if (Looper.myLooper() == Looper.getMainLooper()) value = resource else postValue(resource)
}

fun <T> MutableLiveData<Resource<T>>.loading(data: T? = null) = publish(Resource.loading(data))

fun <T> MutableLiveData<Resource<T>>.success(data: T? = null, msg: String? = null) = publish(Resource.success(data, msg))

fun <T> MutableLiveData<Resource<T>>.error(data: T? = null, msg: String? = null, code: String? = null) =
    publish(Resource.error(data, msg, code))
