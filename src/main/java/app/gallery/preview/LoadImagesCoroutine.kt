/*
 * Suspends until the thumbnail load delivers a resource, then merges its items into the view
 * model's media list and publishes the list and a loading status.
 */
package app.gallery.preview

import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.model.Status
import com.iqiyi.jvideoedit.data.VideoEditModel
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun LocalMediaSelectViewModel.loadImagesCoroutine(clearExisting: Boolean) {
    //  使用一个自定义的 suspend 开机挂起当前协程。只有异步请求完成之后才继续往下执行。
    val (succeeded, items) = suspendCoroutineUninterceptedOrReturn<Resource<Pair<Boolean, ArrayList<VideoEditModel>>>> {
        loadVideoThumbnails(previewWidth, it)
    }.data ?: run {
        // When the data is null, ERROR with a count of 0 is sent and the media list is left
        // untouched.
        loadingResource.setValue(Resource(Status.ERROR, 0, "", ""))
        return
    }
    if (clearExisting) allMedia.clear()
    allMedia.addAll(items)
    // Publishes the whole accumulated list, while the status below counts only this batch.
    mediaListResource.setValue(allMedia)
    //第一个值为true时发送SUCCESS，否则发送ERROR，两者都带上条目数量
    loadingResource.setValue(
        if (succeeded) Resource(Status.SUCCESS, items.size, "", "")
        else Resource(Status.ERROR, items.size, "", "")
    )

}
