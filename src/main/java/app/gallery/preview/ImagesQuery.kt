/*
 * Reads one page of up to 30 JPEG or PNG images from the external MediaStore, newest modification
 * first, and hands the result to a waiting coroutine through completion. query builds the paged
 * request and turns each cursor row into a VideoEditModel of type 0. It keeps only rows whose path
 * points to an existing regular file. It resumes completion with a Pair whose Boolean tells
 * whether the page came back full, so a further offset may hold more images.
 */
package app.gallery.preview

import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import app.device.util2.AppLog
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.model.Status
import com.iqiyi.jvideoedit.data.VideoEditModel
import flag.app.AppContext
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope

internal class ImagesQuery(
    private val scope: CoroutineScope,
    private val completion: Continuation<Resource<Pair<Boolean, ArrayList<VideoEditModel>>>>,
    private val scanner: LocalMediaSelectViewModel,
    private val offset: Int
) {
    /**
     * 此方法中进行本地图片查询
     */
    fun query() {
        AppLog.info(scope::class.java, "queryMediaStoreForPictures")
        val listAll = ArrayList<VideoEditModel>()
        // Page clause for the query. For example, offset 60 gives " limit 30 offset 60", which
        // selects rows 61 to 90 of the sorted result.
        val queryTime = StringBuilder().append(" limit 30 offset ").append(offset).toString()
        val uriImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val columnsImage = arrayOf("_display_name", "_data", "_id", "width", "height", "date_modified")
        val columnMimeWhere = "mime_type= ? or mime_type= ?"
        val whereArgsImage = arrayOf("image/jpeg", "image/png")
        // The page clause rides on the sort order, so for offset 60 the final clause reads
        // "date_modified DESC limit 30 offset 60".
        var sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC" + queryTime
        var cursor: Cursor? = null
        var count = 0

        try {
            cursor = AppContext.instance.contentResolver.query(
                uriImages, columnsImage, columnMimeWhere, whereArgsImage, sortOrder
            )

            // A null cursor resumes with ERROR and no data. An empty result resumes SUCCESS with
            // null data rather than an empty list, so callers must handle both cases.
            if (cursor == null) {
                //Query onException
                completion.resume(Resource(Status.ERROR, null, "", ""))
                return
            } else if (!cursor.moveToFirst()) {
                //no media on the device
                completion.resume(Resource(Status.SUCCESS, null, "", ""))
                cursor.close()
                return
            }
            val idx =
                cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val pathIdx =
                cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val widthIdx =
                cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
            val heightIdx =
                cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)

            do {
                // count and previewWidth rise for every row read, including rows later dropped for
                // a missing file. The full-page check below therefore depends on the query, not on
                // the size of listAll.
                count++
                scanner.previewWidth++
                val media =
                    VideoEditModel()
                media.id = cursor.getLong(idx)
                media.path = cursor.getString(pathIdx)
                media.width = cursor.getInt(widthIdx)
                media.height = cursor.getInt(heightIdx)
                //type 0代表图片 1代表视频
                media.type = 0
                // The rotation lookup runs on the path before the file check, so it also runs for
                // rows that end up discarded.
                media.angel = scanner.readExifRotation(media.path)

                val file =
                    File(media.path ?: "")
                // Skips rows whose stored path is empty or no longer names an existing regular
                // file. A null path becomes File(""), which fails these checks.
                if (!TextUtils.isEmpty(media.path) && file.exists() && file.isFile) {
                    listAll.add(media)
                }
            } while (cursor.moveToNext())
            cursor.close()

        } catch (e: Throwable) {
            //Query onException
            AppLog.error(scope::class.java, "queryMediaStoreForVideos onException", null)
            e.printStackTrace()
            cursor?.close()
        }
        // Exactly 30 rows read means a full page, so true signals that another page may follow; 12
        // rows gives false. This branch also runs after a caught exception, reporting whatever
        // rows were collected.
        if (count == 30) {
            completion.resume(Resource(Status.SUCCESS, Pair(true, listAll), "", ""))
        } else {
            completion.resume(Resource(Status.SUCCESS, Pair(false, listAll), "", ""))
        }
    }
}
