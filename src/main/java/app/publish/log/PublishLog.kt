/*
 * Writes plain-text log files per appKey under the "mix" folder of EnvironmentInfo.logDir and
 * uploads finished files as gzip archives. init must run first for a key: it creates a timestamped
 * file, records its path in activeFiles, and starts a background thread that uploads older files.
 * info and error append lines to that recorded file and throw if the key was never initialised.
 * uploadLogFiles prunes empty, leftover .gz and stale files, then gzips each non-active .txt file
 * and posts it with OkHttp. After each attempt it removes the archive, and it removes the source
 * only on HTTP 200 when asked to.
 */
package app.publish.log

import android.os.Process
import android.util.Log
import oven.client.DebugFlags
import app.upload.core.EnvironmentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.zip.GZIPOutputStream
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object PublishLog {
    private const val TAG = "PublishLog"
    private const val GZIP_ENDING_FLAG = ".gz"

    // appKey -> 当前日志文件路径
    val activeFiles: MutableMap<String, String> = mutableMapOf()

    /**
     * Writes a gzip copy beside the file with ".gz" appended, so app.txt becomes app.txt.gz,
     * streaming 1024-byte chunks; IOExceptions propagate, and the original is deleted only when
     * deleteOriginal is true and all streams have closed.
     */
    @Throws(IOException::class)
    fun compressFile(file: File, deleteOriginal: Boolean) {
        FileInputStream(file).use { fis ->
            FileOutputStream(file.path + GZIP_ENDING_FLAG).use { fos ->
                GZIPOutputStream(fos).use { gzipOS ->
                    var len: Int
                    val buffer = ByteArray(1024)
                    while (fis.read(buffer, 0, buffer.size).also { len = it } != -1) {
                        gzipOS.write(buffer, 0, len)
                    }
                    // finish writes the gzip trailer; the use blocks then close the gzip, output
                    // and input streams in reverse order.
                    gzipOS.finish()
                    gzipOS.flush()
                }
            }
        }

        if (deleteOriginal) {
            file.delete()
        }
    }

    /**
     * 初始化日志文件
     *
     * @param appKey  业务场景Key
     */
    fun init(appKey: String) {
        val file = File(EnvironmentInfo.logDir, "mix")
        if (!file.exists()) {
            file.mkdirs()
        }

        // The name joins the module URL, appKey, channel id, user id and a per-second local
        // timestamp, so two init calls for the same key within one second resolve to the same file
        // and createNewFile leaves it as it is.
        val logPath =
            "mix_" + EnvironmentInfo.getModuleUrl(appKey) + "_" + appKey + "_" + EnvironmentInfo.getChannelId() + "_" + EnvironmentInfo.getUserId() + "_" +  SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE).format(Date()) + ".txt"
        val activeFile = File(file, logPath)
        activeFile.createNewFile()
        // Registering the path marks the file as active, so uploadLogFiles skips it; a later init
        // for the same key replaces this entry.
        activeFiles[appKey] = activeFile.absolutePath

        // 上传之前的日志
        val dirPath = File(EnvironmentInfo.logDir, "mix").absolutePath
        // Uploading runs on a new thread so init returns without waiting on the network; true
        // means files accepted by the server are deleted.
        Thread { uploadLogFiles(dirPath, true) }.start()
    }

    fun error(appKey: String, tag: String, log: String?) {
        // Throws instead of writing when init has not registered a path for this appKey.
        if (activeFiles.isEmpty() || activeFiles[appKey].isNullOrEmpty()) {
            throw Exception("Logger not initialized")
        }

        // Line layout is timestamp, thread id, level, tag and message; a null log is printed as
        // "null".
        val printWriter = "${getTimestamp()} ${Process.myTid()} Publish  ERROR - [$tag] $log" + "\n"
        // appendText opens and closes the file on every call.
        File(activeFiles[appKey]!!).appendText(printWriter)
    }

    fun info(appKey: String, tag: String, log: String?) {
        if (activeFiles.isEmpty() || activeFiles[appKey].isNullOrEmpty()) {
            throw Exception("Logger not initialized")
        }
        val printWriter = "${getTimestamp()} ${Process.myTid()} Publish  INFO - [$tag] $log" + "\n"
        File(activeFiles[appKey]!!).appendText(printWriter)
    }

    private fun getTimestamp(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(Date())
    }

    /**
     * Emits three INFO lines, so it throws in the same way when the appKey is not initialised.
     */
    fun logRequest(appKey: String, tag: String, request: Request) {
        info(appKey,tag, "[OkHttp] ---> Start:")
        info(appKey,tag, "[OkHttp] url: ${request.url()}")
        info(appKey,tag, "[OkHttp] headers: ${request.headers()}")
    }

    /**
     * 上传日志文件
     */
    fun  uploadLogFiles(dirPath: String, deleteUploaded: Boolean) {
        Log.d(TAG,"Start to upload mix upload log files")
        val logDirFile: File = File(dirPath)
        // Nothing is pruned or uploaded unless the folder exists and at least one appKey was
        // initialised in this process.
        var fileList = if (logDirFile.exists() && activeFiles.isNotEmpty()) {
            //删除空文件
            val emptyFiles = logDirFile.walkBottomUp().filter { it.isFile && it.length() == 0L }.toCollection(ArrayList())
            emptyFiles.toTypedArray().forEach {
                if (it.exists() && it.isFile && it.length() == 0L){
                    Log.d(TAG,"delete empty file = ${it.delete()}")
                }
            }

            //删除无用 .gz文件
            val dirFiles = logDirFile.listFiles() ?: arrayOf()
            if (dirFiles.isNotEmpty() && dirFiles.isNotEmpty()) {
                for (file in dirFiles) {
                    if (file.exists() && file.isFile && file.name.endsWith(
                            GZIP_ENDING_FLAG
                        )){
                        Log.d(TAG,"delete zip file = ${file.delete()}")
                    }
                }
            }

            //删除7天之前的log文件
            val oldDirFiles  = logDirFile.listFiles() ?: arrayOf()
            if (oldDirFiles.isNotEmpty()) {
                if ( oldDirFiles.size > 1) {
                    oldDirFiles.sortBy { it.lastModified() }
                }
                val timeNow = System.currentTimeMillis()
                for (logFile in oldDirFiles) {
                    if (logFile.exists() && logFile.isFile) {
                        val lastModifiedTime = logFile.lastModified()
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = lastModifiedTime
                        val oldYear = calendar[Calendar.YEAR]
                        val oldDay = calendar[Calendar.DAY_OF_YEAR]
                        calendar.timeInMillis = timeNow
                        val newYear = calendar[Calendar.YEAR]
                        val newDay = calendar[Calendar.DAY_OF_YEAR]

                        Log.d(TAG, " oldYear = $oldYear  oldDay = $oldDay")
                        Log.d(TAG, " newYear = $newYear  newDay = $newDay")

                        // The age in days counts a year as 365; for example, a file modified on
                        // day 360 and checked on day 3 of the next year gives 365 + (3 - 360) = 8,
                        // which is over 7, so it is deleted. A negative age, meaning a future
                        // timestamp, is deleted as well.
                        val isDeleteFile = (newYear - oldYear) * 365 + (newDay - oldDay) > 7 || (newYear - oldYear) * 365 + (newDay - oldDay) < 0
                        if (isDeleteFile){
                            Log.d(TAG,"delete old file = ${logFile.delete()}")
                        }
                    }
                }
            }

            // Collects the remaining .txt files except the paths in activeFiles, which are still
            // being written.
            logDirFile.walkBottomUp().filter { it.isFile && it.name.endsWith(".txt") && it.absolutePath !in activeFiles.values }.toCollection(ArrayList()).toTypedArray()
        }else{
            null
        }

        // Returns when the folder or initialisation was missing (null) or when nothing is left to
        // send.
        if (fileList.isNullOrEmpty()) {
            return
        }

        fileList.forEach {
            if (it.isFile && it.exists()){
                Log.d(TAG,"add zip file = ${it.name}")
                // 保存日志  gzip
                if (it.exists() && it.isFile) {
                    try {
                        // The .txt is kept so a failed upload can be retried; if compression
                        // fails, the partial archive is removed so it is never sent.
                        compressFile(it,false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        File(it.path + GZIP_ENDING_FLAG).delete()
                    }
                }
                val logFile = File(it.path + GZIP_ENDING_FLAG)
                if (logFile.exists() && logFile.isFile) {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["File-Name"] = logFile.name
                    headers["Content-Encoding"] = "gzip"

                    // DebugFlags.enabled chooses between two endpoints, and both pass source=mix.
                    val url = if (DebugFlags.enabled) "http://203.0.113.10:80/crashlog?source=mix" else "http://logs.example/crashlog?source=mix"
                    val mediaType = MediaType.parse("application/zip")
                    // The body streams the archive; the Content-Encoding and File-Name headers
                    // tell the server how to read it and what it is called.
                    val requestBody = RequestBody.create(mediaType, logFile)
                    val builder = Request.Builder()
                    for ((key, value) in headers) {
                        builder.addHeader(key, value)
                    }
                    val request = builder.url(url)
                        .post(requestBody)
                        .build()
                    //send HTTPRequest
                    var response: Response? = null
                    val httpClient = OkHttpClient().newBuilder().build()
                    try {
                        // execute blocks this worker thread; an IOException leaves response null,
                        // which counts as a failed upload.
                        response = httpClient.newCall(request).execute()
                        Log.d(TAG, "e = " + response.code())
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val upd = if (response != null) {
                        Log.d(TAG, "result = $response logFIle = ${logFile.name}")
                        // Only status 200 counts as success; any other code keeps the source file.
                        response.code() == 200
                    } else {
                        Log.e(TAG, "result = null logFIle = ${logFile.name}")
                        false
                    }
                    response?.close()

                    //immediately删除zip文件
                    logFile.delete()
                    // With deleteUploaded false, even an accepted file stays and is sent again on
                    // the next call.
                    if (upd && deleteUploaded) {
                        Log.d(TAG,"delete log file = ${it.delete()}")
                    }
                }
            }
        }
    }

}
