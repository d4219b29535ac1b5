/*
 * Reads one page of up to 20 MP4 videos from the external MediaStore, newest modification first,
 * and resumes the waiting coroutine with the result. query turns each row into a VideoEditModel of
 * type 1 that spans the whole clip, with a thumbnail path taken from scanner. It keeps only rows
 * that point to an existing file and have a non-zero duration. The resumed Pair carries a flag
 * telling whether the page came back full.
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

internal class VideosQuery(
    private val scope: CoroutineScope,
    private val completion: Continuation<Resource<Pair<Boolean, ArrayList<VideoEditModel>>>>,
    private val scanner: LocalMediaSelectViewModel,
    private val offset: Int
) {
    /**
     * 此方法中进行本地视频查询
     */
    fun query() {
        AppLog.info(scope::class.java, "queryMediaStoreForVideos")
        val listAll = ArrayList<VideoEditModel>()
        // Page clause appended to the sort order. For example, offset 40 gives "date_modified DESC
        // limit 20 offset 40", which selects rows 41 to 60.
        val queryTime = StringBuilder().append(" limit 20 offset ").append(offset).toString()
        val uriVideos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val columnsVideo = arrayOf("_display_name", "_data", "duration", "_id", "date_modified")
        val columnMimeWhere = "mime_type= ?"
        val whereArgsVideo = arrayOf("video/mp4")
        var sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC" + queryTime
        var cursor: Cursor? = null
        var count = 0
        try {
            cursor = AppContext.instance.contentResolver.query(
                uriVideos, columnsVideo, columnMimeWhere, whereArgsVideo, sortOrder
            )

            // A null cursor resumes with ERROR. An empty page resumes SUCCESS with null data
            // rather than an empty list.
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
                cursor.getColumnIndex(MediaStore.Video.Media._ID)
            val pathIdx =
                cursor.getColumnIndex(MediaStore.Video.Media.DATA)
            val durationIdx =
                cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            do {
                // previewHeight and count rise for every row read, including rows dropped by the
                // checks below.
                scanner.previewHeight++
                count++
                val videoId = cursor.getString(idx)
                val thumbnailPath = scanner.queryVideoThumbnailPath(videoId)
                val model =
                    VideoEditModel()
                model.id = cursor.getLong(idx)
                model.path = cursor.getString(pathIdx)
                model.duration = cursor.getLong(durationIdx)
                // Trim bounds default to the full clip, from 0 to its duration, and play speed
                // defaults to normal.
                model.startTime = 0
                model.stopTime = model.duration
                model.type = 1
                model.playSpeed = 1.0
                model.thumbnailPath = thumbnailPath

                val file =
                    File(model.path ?: "")
                if (!TextUtils.isEmpty(model.path) && file.exists() && file.isFile) {
                    // Rows with zero duration are left out even when the file exists.
                    if (model.duration!=0L)
                    listAll.add(model)
                }
            } while (cursor.moveToNext())
            cursor.close()
        } catch (e: Throwable) {
            //Query onException
            AppLog.error(scope::class.java, "queryMediaStoreForVideos onException", null)
            e.printStackTrace()
            cursor?.close()
        }

        // Exactly 20 rows read means a full page, so true signals that more may follow; 7 rows
        // gives false. Dropped rows still count toward this total.
        if (count == 20) {
            completion.resume(Resource(Status.SUCCESS, Pair(true, listAll), "", ""))
        } else {
            completion.resume(Resource(Status.SUCCESS, Pair(false, listAll), "", ""))
        }
    }

}
