/*
 * Uploads a local image through the OvenUploader singleton and posts the outcome to the view
 * model's resultLiveData as a Resource. On success it builds a LocalImage from the remote URL, the
 * local path and the file id. A null result, an exception while building that value, or an
 * uploader error each become an error Resource. Progress is only logged.
 */
package app.media.edit

import app.crop.model.LocalImage
import app.device.util2.AppLog
import app.upload3.UploadCallback
import app.upload3.UploadResult
import com.iqiyi.flag.data.model.Resource
import kotlinx.coroutines.CoroutineScope
import oven.client.OvenUploader

class ImageUploadCoroutine(
    private val presenter: ImagePathViewModel,
    private val imagePath: String
) {
    suspend fun CoroutineScope.execute() {
        OvenUploader.INSTANCE
            .uploadVideo(
                "flag",
                imagePath,
                object : UploadCallback<UploadResult?>() {
                    override fun onResult(result: UploadResult?) {
                        AppLog.debug(
                            ImagePathViewModel::class.java,
                            "uploadImage onSuccess: url: ${result?.fileUrl}"
                        )
                        try {
                            // A null result throws here, and the catch below turns that into an
                            // error Resource with the exception's message.
                            val uploaded = requireNotNull(result)
                            presenter.resultLiveData.postValue(Resource.success(
                                LocalImage(
                                    uploaded.fileUrl,
                                    imagePath,
                                    uploaded.fileId
                                )
                            ))
                        } catch (e: Throwable) {
                            // An exception without a message gives an empty error string.
                            presenter.resultLiveData.postValue(Resource.error(null, e.message ?: "", null))
                        }
                    }

                    override fun onProgress(total: Long, progress: Long) {
                        AppLog.debug(
                            ImagePathViewModel::class.java,
                            "uploadImage onLoading: total: $total, progress: $progress"
                        )
                    }

                    override fun onError(msg: String) {
                        AppLog.debug(ImagePathViewModel::class.java, "uploadImage onFailure: $msg")
                        presenter.resultLiveData.postValue(Resource.error(null, msg, null))
                    }
                })
    }
}
