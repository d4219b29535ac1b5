/*
 * Loads a batch of media items through the view model, appends them to its display list and
 * publishes the list together with a load status. For each newly appended item it then starts a
 * coroutine that copies the item's dimensions and support flag from the edit engine's media info
 * and makes sure the item points to a thumbnail file on disk. The item's own thumbnail path is
 * tried first, then a cache path the view model derives from an MD5 of the media path. Only if
 * both are missing is a frame decoded with MediaMetadataRetriever and written to that cache path
 * as JPEG. The display list is shared between the loader and these per-item coroutines, which read
 * it by index, and each coroutine finishes by calling loadCount with its item's index.
 */
package app.gallery.preview

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import app.common.util.getCacheDirectory
import app.device.util2.AppLog
import app.device.util2.MediaUtils
import app.device.util2.Md5Hasher
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.model.Status
import com.iqiyi.jvideoedit.data.VideoEditModel
import com.iqiyi.nle_editengine.editengine.NLEGlobal
import flag.app.AppContext
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * With resetDisplayMedia true the list is replaced; with false the batch is appended after the
 * current items, and only the appended range is enriched.
 */
suspend fun CoroutineScope.loadThumbnailList(vmMediaSelect: LocalMediaSelectViewModel, resetDisplayMedia: Boolean){
    //每次刷新重新读取
    val thumbnailResource = suspendCoroutineUninterceptedOrReturn<Resource<Pair<Boolean, ArrayList<VideoEditModel>>>> {
        vmMediaSelect.loadImageThumbnails(vmMediaSelect.previewHeight, it)
    }
    thumbnailResource.run {
        // A null payload publishes an ERROR status with data 0 and leaves displayMedia and
        // thumbnailList unchanged.
        if (this.data == null) {
            vmMediaSelect.thumbnailResource.value =
                Resource(Status.ERROR, 0, errorMessage = "", message = "")
        } else {
            if (resetDisplayMedia) {
                vmMediaSelect.displayMedia.clear()
            }
            // Marks where the new batch begins, e.g. 20 existing items plus 10 loaded gives
            // indices 20 until 30 below.
            val startPosition = vmMediaSelect.displayMedia.size
            vmMediaSelect.displayMedia.addAll(this.data!!.second)
            vmMediaSelect.thumbnailList.value = vmMediaSelect.displayMedia
            val totalCount = vmMediaSelect.displayMedia.size
            // The Boolean in the pair alone picks SUCCESS or ERROR; the items are appended and
            // processed either way.
            val resourceStatus = if (this.data!!.first) Status.SUCCESS else Status.ERROR
            // The published data is the size of this batch, not the total list size.
            vmMediaSelect.thumbnailResource.value =
                Resource(
                    resourceStatus,
                    data = this.data?.second?.size,
                    errorMessage = "",
                    message = ""
                )
            // Read media info and prepare a cached thumbnail for each newly added item
            for (i in startPosition until totalCount) {
                // Each item gets its own coroutine, so items are processed concurrently and may
                // finish in any order.
                launchCoroutine {
                    // Guards against the list having been cleared or shortened by a later reset
                    // before this coroutine runs.
                    if (vmMediaSelect.displayMedia.size > i) {
                        var shortVideoMedia = vmMediaSelect.displayMedia[i]
                        val videoResource = File(shortVideoMedia.path).absolutePath

                        var width = 0
                        var height = 0
                        var mediaSupport = 0

                        val mediaInfo = NLEGlobal.GetMediaInfo(videoResource)
                        val videoUnitInfo = mediaInfo.Video_Info
                        // Only media reporting a positive video duration take engine values;
                        // otherwise width, height and support stay 0.
                        if (videoUnitInfo.Duration > 0) {
                            mediaSupport = videoUnitInfo.Supported
                            val frameRate = videoUnitInfo.FrameRate
                            width = videoUnitInfo.Width
                            height = videoUnitInfo.Height
                            val bitrate = videoUnitInfo.Bitrate
                            val hasOnlyIntraFrame = videoUnitInfo.OnlyIntraFrame
                            val scaleMode = videoUnitInfo.ScaleMode.ordinal
                        }

                        shortVideoMedia.width = width
                        shortVideoMedia.height = height
                        shortVideoMedia.supported = mediaSupport
                        // A zero in either dimension triggers the fallback size, e.g. an item with
                        // duration 0 ends up 720 by 1280 with supported 0.
                        if (shortVideoMedia.width * shortVideoMedia.height == 0) {
                            shortVideoMedia.width = 720
                            shortVideoMedia.height = 1280
                        }
                        // A thumbnail path counts only when it is non-empty and names an existing
                        // regular file.
                        var hasGetThumbnailPath = !TextUtils.isEmpty(shortVideoMedia.thumbnailPath)
                                && File(shortVideoMedia.thumbnailPath).exists()
                                && File(shortVideoMedia.thumbnailPath).isFile
                        if (!hasGetThumbnailPath) {
                            // Hashing the media path keys the cache file, so the same path maps to
                            // the same cached thumbnail on every load.
                            val md5 = Md5Hasher.md5(shortVideoMedia.path?: "")
                            val externalCacheThumbnailPath = vmMediaSelect.getExternalCacheThumbnailPath(md5)
                            if (!TextUtils.isEmpty(externalCacheThumbnailPath)
                                && File(externalCacheThumbnailPath).exists()
                                && File(externalCacheThumbnailPath).isFile
                            ) {
                                shortVideoMedia.thumbnailPath =
                                    vmMediaSelect.getExternalCacheThumbnailPath(md5)
                            }
                        }

                        // Re-checked after the cache lookup, so decoding happens only when both
                        // the item's path and the cache miss.
                        hasGetThumbnailPath = !TextUtils.isEmpty(shortVideoMedia.thumbnailPath)
                                && File(shortVideoMedia.thumbnailPath).exists()
                                && File(shortVideoMedia.thumbnailPath).isFile
                        if (!hasGetThumbnailPath) {

                            val md5 = Md5Hasher.md5(shortVideoMedia.path?: "")
                            val path = shortVideoMedia.path?: ""
                            var fragmentThumbBitmap : Bitmap?
                            val retr = MediaMetadataRetriever()
                            fragmentThumbBitmap = try {
                                retr.setDataSource(path)
                                // Returns a frame chosen by the retriever, or null when no frame
                                // can be extracted.
                                retr.getFrameAtTime()
                            } catch (ex: IllegalArgumentException) {
                                ex.printStackTrace()
                                null
                            } catch (ex: RuntimeException) {
                                ex.printStackTrace()
                                null
                            } finally {
                                // Release runs in finally so the retriever is freed on every path;
                                // its own failure is logged and ignored.
                                try {
                                    retr.release()
                                }catch (ex:RuntimeException) {
                                    // Ignore failures while cleaning up.
                                    ex.printStackTrace()
                                }
                            }

                            //如果获取到封面
                            if(fragmentThumbBitmap != null){
                                //图片保存到缓存
                                val dir = AppContext.instance.getCacheDirectory("Thumbnail")
                                val dirPath = dir.absolutePath
                                // Ensures the Thumbnail cache directory exists and holds a
                                // .nomedia marker so media scanners skip the cached images.
                                if (!TextUtils.isEmpty(dirPath)) {
                                    val dPath = File(dirPath)
                                    if (!dPath.exists()) {
                                        try {
                                            dPath.mkdirs()
                                        } catch (e: IOException) {
                                            AppLog.warn(
                                                MediaUtils::class.java, "create dir failed, check write permission", null
                                            )
                                        }
                                    }
                                    if (dPath.isDirectory) {
                                        val nomedia = File(dPath.absolutePath + File.separator + ".nomedia")
                                        if (!nomedia.exists()) {
                                            try {
                                                nomedia.createNewFile()
                                            } catch (e1: IOException) {
                                                AppLog.warn(MediaUtils::class.java, "create .nomedia file failure.", e1)
                                            }
                                        }
                                    }
                                }
                                // Parent directories are created again here because the target
                                // path comes from the view model rather than from dir.
                                val externalCacheThumbnailPath = vmMediaSelect.getExternalCacheThumbnailPath(md5)
                                var fOut: FileOutputStream
                                try {
                                    val file = File(externalCacheThumbnailPath)
                                    if (!file.exists()) {
                                        file.parentFile.mkdirs()
                                        file.createNewFile()
                                    }
                                    fOut = FileOutputStream(file)
                                    try {
                                        // Written as JPEG at quality 100; the stream is closed in
                                        // finally even if compression throws.
                                        fragmentThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                                        fOut.flush()
                                    } finally {
                                        fOut.close()
                                    }
                                    // The path is assigned only after a successful write; on
                                    // IOException the partial file is deleted so a later check
                                    // will not accept it.
                                    shortVideoMedia.thumbnailPath = externalCacheThumbnailPath
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    File(externalCacheThumbnailPath).delete()
                                }
                            }
                        }
                        // Runs on the default dispatcher after the thumbnail step, whether or not
                        // a thumbnail was produced.
                        launchDefault { vmMediaSelect.loadCount(i) }
                    }
                }
            }
        }
    }
}
