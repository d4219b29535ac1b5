/*
 * Uploads a local video file and an optional cover image to a bucket with temporary credentials,
 * then uploads user metadata once both succeed. release drives the whole run: it validates the
 * video file and credentials, builds one request, and looks up a saved multipart uploadId so
 * already stored parts can be skipped. uploadSlices does the sliced multipart upload. It saves the
 * uploadId in the publish_progress table and clears that row once the upload completes. Outcomes
 * reach the callback through onError, onResult and onProgress, and timings are queued through
 * enqueueUpload. The volatile cancelled flag is polled between steps so a run can stop early and
 * report code 100.
 */
package app.upload.aws

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.text.TextUtils
import app.feed.publish.PublishUploadCallback
import app.net.util.CommonUtils
import app.upload.core.BaseUploader
import upload.progress.PublishProgressDao
import oven.client.AwsUploadRepo
import veldarex.net.base.Credentials
import e.q.e.e.client.exception.ErrorCodeException
import e.q.e.e.client.exception.ServiceException
import e.q.e.e.client.exception.RetryableException
import e.q.e.e.client.exception.BaseClientException
import veldarex.net.request.DefaultRequest
import bce.http.transfer.Protocol
import app.publish.log.FileUtils
import app.publish.log.PublishLog
import com.velreren.veldarex.net.model.PartETag
import com.velreren.veldarex.net.model.PartSummary
import org.json.JSONException
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.ceil

class AwsVideoUploader(context: Context) : BaseUploader(context) {
    companion object {
        /**
         * The scheme is shared by every request built in release and by the cover address, whose
         * scheme text is this value's name in lower case.
         */
        val protocol: Protocol = Protocol.HTTPS
        private const val TAG = "AwsUploader"
    }

    /**
     * Must hold credentials and a target bucket before release runs, because release and the
     * report methods dereference its targetBucket with !!.
     */
    var settings: AwsUploadParams? = null
    /**
     * The video's object key and the key of its publish_progress row. The cover is stored under
     * buildObjectKey of the same value.
     */
    var fileKey: String? = null
    /**
     * Comes from the saved progress row or from initiateMultipartUpload. Every part upload and the
     * final complete call need the same id.
     */
    var uploadId: String? = null
    /**
     * Volatile, so a write from another thread is seen by release and by the slice loop, which
     * read it between network calls.
     */
    @Volatile
    var cancelled: Boolean = false
    /**
     * Despite its name, this queues a single record with type 2 for coverUrl. The cover branch of
     * release uses it for every cover failure, passing zero speed and the failure message.
     */
    fun reportVideoResult(time: Long, errorMessage: String?) {
        enqueueUpload(
            appKey!!, feed!!, 2, false, coverUrl, time, 0, errorMessage,
            settings!!.targetBucket!!.endPoint, -1
        )
    }

    /**
     * Queues two failure records for videoUrl, with types 0 and 1, carrying the same time, speed
     * and message. Every failure branch of uploadSlices calls it except the rethrow and
     * NoSuchUpload-retry paths.
     */
    fun reportUploadResult(time: Long, speed: Int, errorMessage: String?) {
        enqueueUpload(
            appKey!!, feed!!, 0, false, videoUrl, time, speed, errorMessage,
            settings!!.targetBucket!!.endPoint, -1
        )
        enqueueUpload(
            appKey!!, feed!!, 1, false, videoUrl, time, speed, errorMessage,
            settings!!.targetBucket!!.endPoint, -1
        )
    }

    override fun prepare() {
        // Sets the cancel flag. From then on release skips any upload it has not started, and the
        // slice loop stops before its next slice.
        cancelled = true
    }

    /**
     * Shared by every uploadSlices call on this instance and decremented only on
     * ErrorCodeException, so at most two such errors are rethrown over the uploader's
     * lifetime.
     */
    var retriesLeft: Int = 2

    override fun release() {
        // A missing feed is a programming error, so it throws instead of reporting through the
        // callback like the checks below.
        feed ?: throw IllegalArgumentException("Pending upload feed not set")
        // The video path must be non-empty and name an existing regular file. Otherwise code 1 is
        // reported and nothing is sent.
        if (TextUtils.isEmpty(videoUrl) || !File(videoUrl).run { exists() && isFile }) {
            PublishLog.error(appKey!!, TAG, "video file does not exist")
            (callback as PublishUploadCallback?)?.onError(
                1,
                "video file does not exist"
            )
            return
        }
        val credentials = settings?.stsCredentials
        val bucket = settings?.targetBucket
        // All five values must be present and non-empty. A partial set ends the run with code 1
        // before any request is built.
        if (credentials == null || bucket == null || credentials.accessKeyId.isEmpty() || credentials.secretAccessKey.isEmpty() ||
            credentials.sessionToken.isEmpty() || bucket.endPoint.isEmpty() || bucket.bucketName.isEmpty()
        ) {
            PublishLog.error(appKey!!, TAG, "credentials or target bucket is not ready")
            (callback as PublishUploadCallback?)?.onError(
                1,
                "credentials or target bucket is not ready"
            )
            return
        }
        // This one request carries the credentials, endpoint and protocol, and it is reused for
        // listing, slice, complete and cover calls.
        val uploadRequest = DefaultRequest()
        uploadRequest.credentials = Credentials(
            credentials.accessKeyId, credentials.secretAccessKey,
            credentials.sessionToken
        )
        uploadRequest.endpoint = bucket.endPoint
        uploadRequest.protocol = protocol
        // video file slices upload
        var uploadedParts: List<PartSummary> = ArrayList()
        // A saved row with a non-empty uploadId means an earlier run started this multipart
        // upload. Its stored parts are listed so they are not sent again.
        val dao = PublishProgressDao.findProgress(fileKey!!)
        if (dao != null && dao.uploadId.isNotEmpty()) {
            uploadId = dao.uploadId
            // If listing fails, code 1 is reported but release keeps going. uploadedParts stays
            // empty, so uploadSlices then starts a fresh multipart upload.
            try {
                val response =
                    AwsUploadRepo.instance.listParts(appKey!!, bucket, fileKey!!, uploadRequest, uploadId!!)
                val parts = response.parts
                PublishLog.info(
                    appKey!!, TAG,
                    "list parts: " + parts.joinToString(transform = { part -> "${part.partNumber}:${part.eTag}" })
                )
                uploadedParts = parts
            } catch (e: ServiceException) {
                (callback as PublishUploadCallback?)?.onError(
                    1,
                    "getUploadedParts AwsServiceException"
                )
                PublishLog.error(
                    appKey!!, TAG,
                    "getUploadedParts AwsServiceException, " +
                            "code: " + e.errorCode + ", " +
                            "requestId: " + e.requestId + ", " +
                            "statusCode: " + e.statusCode + ", " +
                            "errorType: " + e.errorType + ", " +
                            "message: " + e.message
                )
            } catch (e: BaseClientException) {
                (callback as PublishUploadCallback?)?.onError(
                    1,
                    "getUploadedParts AwsClientException"
                )
                PublishLog.error(
                    appKey!!, TAG,
                    "getUploadedParts AwsClientException, message: ${e.message}"
                )
            }
        }
        // When already cancelled, uploadSlices is never called and the null result falls into the
        // aborted branch below.
        val videoLocationAddress = if (!cancelled) {
            uploadSlices(uploadRequest, uploadedParts, true)
        } else null
        // A null or empty location means failure (code 1) unless the run was cancelled, which
        // reports 100 instead. onResult(0) follows only after a location is obtained.
        if (videoLocationAddress.isNullOrEmpty() && !cancelled) {
            PublishLog.error(appKey!!, TAG, "upload video failed")
            (callback as PublishUploadCallback?)?.onError(
                1,
                "upload video failed"
            )
            return
        } else if (videoLocationAddress.isNullOrEmpty() && cancelled) {
            PublishLog.info(appKey!!, TAG, "upload video aborted")
            (callback as PublishUploadCallback?)?.onError(
                100,
                "upload video aborted"
            )
            return
        }
        (callback as PublishUploadCallback?)?.onResult(0, feed!!)
        // cover file upload
        if (!TextUtils.isEmpty(coverUrl) && File(coverUrl).run { exists() && isFile }) {
            var coverUploadLocationAddress: String? = null
            if (!cancelled) {
                val coverStartTime = SystemClock.elapsedRealtime()
                PublishLog.info(appKey!!, TAG, "start uploading cover")
                try {
                    val coverFile = File(coverUrl)
                    val coverBucket = settings!!.targetBucket!!
                    // The cover goes in a single putObject call under the "sc/" key. This keeps it
                    // apart from the video, which is stored under fileKey itself.
                    val response = AwsUploadRepo.instance.putObject(
                        appKey!!, coverBucket, buildObjectKey(fileKey!!),
                        uploadRequest, coverFile,
                        AwsUploadProgressReporter(this)
                    )
                    val etag = response.eTag
                    // An empty eTag counts as failure. The address stays null, so the check after
                    // the try reports code 2.
                    if (etag.isEmpty()) {
                        PublishLog.error(appKey!!, TAG, "cover uploaded but no eTag fetched")
                        reportVideoResult(
                            SystemClock.elapsedRealtime() - coverStartTime,
                            "noETag"
                        )
                    } else {
                        // Made of the lowercased protocol name, then bucket name and endpoint
                        // joined by a dot, then "/" and the cover object key.
                        val address = protocol.name.lowercase() +
                                "://" +
                                "${coverBucket.bucketName}." +
                                "${coverBucket.endPoint}/" +
                                buildObjectKey(fileKey!!)
                        feed!!.ossStaticCoverUrl = address
                        PublishLog.info(appKey!!, TAG, "upload cover finish, location: $address")
                        val time = SystemClock.elapsedRealtime() - coverStartTime
                        // Bytes per millisecond, using integer division. For example, 600000 bytes
                        // in 300 ms gives 2000.
                        val speed = (File(coverUrl).length() / (SystemClock.elapsedRealtime() - coverStartTime)).toInt()
                        enqueueUpload(
                            appKey!!,
                            feed!!,
                            2,
                            true,
                            coverUrl,
                            time,
                            speed,
                            null,
                            coverBucket.endPoint,
                            -1
                        )
                        // client upload progress callback
                        (callback as PublishUploadCallback?)?.onProgress(
                            2, coverFile.length(), coverFile.length(),
                            0, 1
                        )
                        coverUploadLocationAddress = address
                    }
                } catch (e: ServiceException) {
                    reportVideoResult(
                        SystemClock.elapsedRealtime() - coverStartTime,
                        e.message
                    )
                    PublishLog.error(
                        appKey!!, TAG,
                        "uploadCover AwsServiceException, " +
                                "code: ${e.errorCode}, " +
                                "requestId: ${e.requestId}, " +
                                "statusCode: ${e.statusCode}, " +
                                "errorType: ${e.errorType}, " +
                                "message: ${e.message}"
                    )
                } catch (e: BaseClientException) {
                    reportVideoResult(
                        SystemClock.elapsedRealtime() - coverStartTime,
                        e.message
                    )
                    PublishLog.error(
                        appKey!!,
                        TAG,
                        "uploadCover AwsClientException, message: ${e.message}"
                    )
                } catch (e: FileNotFoundException) {
                    reportVideoResult(
                        SystemClock.elapsedRealtime() - coverStartTime,
                        e.message
                    )
                    PublishLog.error(
                        appKey!!,
                        TAG,
                        "uploadCover FileNotFoundException, message: ${e.message}"
                    )
                } catch (e: Exception) {
                    reportVideoResult(
                        SystemClock.elapsedRealtime() - coverStartTime,
                        e.message
                    )
                    PublishLog.error(appKey!!, TAG, "uploadCover Exception, message: ${e.message}")
                }
            }
            // Same rule as for the video, with code 2 for failure and 100 for cancel. Only when
            // the cover succeeds, or no cover exists, does control reach uploadUserMetadata.
            if (coverUploadLocationAddress.isNullOrEmpty() && !cancelled) {
                PublishLog.error(appKey!!, TAG, "upload cover failed")
                (callback as PublishUploadCallback?)?.onError(
                    2,
                    "upload cover failed"
                )
                return
            } else if (coverUploadLocationAddress.isNullOrEmpty() && cancelled) {
                PublishLog.info(appKey!!, TAG, "upload cover aborted")
                (callback as PublishUploadCallback?)?.onError(
                    100,
                    "upload cover aborted"
                )
                return
            }
            (callback as PublishUploadCallback?)?.onResult(2, feed!!)
        }
        // finally, after video and cover are done
        uploadUserMetadata()
    }

    /**
     * Prefixes the key with "sc/". Only the cover upload and its address use it.
     */
    fun buildObjectKey(fileKey: String): String {
        return "sc/$fileKey"
    }

    /**
     * Returns the completed object's location, or null on failure or cancel. Only
     * ErrorCodeException can escape, and then it propagates out of release. firstTry limits the
     * NoSuchUpload restart to one recursive call.
     */
    fun uploadSlices(
        request: DefaultRequest, uploadedParts: List<PartSummary>,
        firstTry: Boolean
    ): String? {
        val uploadStartTime = CommonUtils.elapsedRealtime()
        try {
            // Starts over when nothing can be resumed. That includes a saved uploadId whose
            // listing failed or came back empty, so the saved id is replaced.
            if (uploadedParts.isEmpty() || uploadId.isNullOrEmpty()) { // start a new multipart upload
                val initUploadResponse = AwsUploadRepo.instance.initiateMultipartUpload(
                    appKey!!,
                    settings!!.targetBucket!!,
                    fileKey!!,
                    request
                )
                uploadId = initUploadResponse.uploadId
                PublishLog.info(
                    appKey!!,
                    TAG,
                    "initiateMultipartUploadResponse success, uploadId: $uploadId"
                )
                // The row stores the file's MD5 and progressIndex -1 next to the new uploadId.
                // CONFLICT_REPLACE overwrites any conflicting row, so a restart replaces stale
                // resume data.
                val md5 = CommonUtils.getFileMd5(File(videoUrl!!))
                val values = ContentValues()
                values.put("fileKey", fileKey!!)
                values.put("uploadId", uploadId.orEmpty())
                values.put("md5", md5)
                values.put("progressIndex", -1)
                PublishProgressDao.db.insertWithOnConflict(
                    "publish_progress",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            val file = File(videoUrl)
            val fileLength = file.length()
            // Slices are a fixed 5242880 bytes, rounded up. For example, a 12000000-byte file
            // gives ceil(2.29) = 3 slices, and the last one is shorter.
            val numOfSlices = ceil(fileLength.toDouble() / 5242880L.toDouble()).toInt()
            PublishLog.info(appKey!!, TAG, "file size: ${file.length()}, numOfSlices: $numOfSlices")
            val partETags: MutableList<PartETag> = ArrayList()
            for (i in 0 until numOfSlices) {
                // Cancelling here returns null without completing the upload. The progress row is
                // kept, so its uploadId stays available to a later run.
                if (cancelled) return null
                // Part numbers are 1-based, so part N covers slice index N-1.
                val uploadedPart = uploadedParts.firstOrNull { part: PartSummary -> part.partNumber - 1 == i }
                // A stored part counts only if it has an eTag. A part without one is read and
                // uploaded again.
                if (uploadedPart != null && !uploadedPart.eTag.isNullOrEmpty()) {
                    partETags.add(PartETag(uploadedPart.partNumber, uploadedPart.eTag))
                    PublishLog.info(appKey!!, TAG, "slice index $i has uploaded")
                } else {
                    // If the slice cannot be read, uploadSlices returns null without reporting,
                    // and release then reports a generic failure.
                    val fileSlice = FileUtils.readFileSlice(
                        file, i,
                        5242880
                    )
                        ?: return null
                    val uploadPartInputStream = ByteArrayInputStream(fileSlice.bytes)
                    val uploadPartResponse = AwsUploadRepo.instance.uploadPart(
                        appKey!!, settings!!.targetBucket!!, fileKey!!, request,
                        uploadId!!, uploadPartInputStream, (fileSlice.end - fileSlice.start),
                        i + 1, AwsPartProgressReporter(this, i, numOfSlices)
                    )
                    partETags.add(uploadPartResponse.partETag)
                }
            }

            // partETags is filled in slice order, with reused and new parts mixed, so the complete
            // call lists parts in ascending part number.
            val completeMultipartUploadResponse = AwsUploadRepo.instance
                .completeMultipartUpload(
                    appKey!!, settings!!.targetBucket!!, fileKey!!, request, uploadId!!,
                    partETags
                )
            val location = completeMultipartUploadResponse.location
            // The progress row is deleted only when a location comes back. Without one the row
            // stays and release reports failure.
            if (!location.isNullOrEmpty()) {
                PublishProgressDao.db.delete(
                    "publish_progress",
                    "fileKey LIKE ?",
                    arrayOf(fileKey!!)
                )
                feed!!.ossUrl = location.toString()
                PublishLog.info(
                    appKey!!,
                    TAG,
                    "completeMultipartUpload success, ossUrl: ${feed!!.ossUrl}"
                )
            }
            val time = CommonUtils.elapsedRealtime() - uploadStartTime
            // Average speed in bytes per millisecond over the whole call, including time spent
            // initiating and on skipped parts.
            val i = (File(videoUrl).length() / time).toInt()
            enqueueUpload(appKey!!,
                feed!!,
                0,
                true,
                videoUrl,
                time,
                i,
                null,
                settings!!.targetBucket!!.endPoint,
                -1)
            PublishLog.info(appKey!!, TAG, "upload video finish, location: $location")
            return location?.toString()
        } catch (e: ErrorCodeException) {
            // Each catch uses up one of the shared retriesLeft. Non-retryable errors, and every
            // error for the "pizza" appKey, are rethrown. Other retryable ones are reported and
            // return null. Once retriesLeft hits zero, errors are only reported.
            if (retriesLeft > 0) {
                retriesLeft--
                if (e !is RetryableException) {
                    PublishLog.error(
                        appKey!!, TAG,
                        "uploadSlices AwsNeedWholeRetryException, retry original channel. message: ${e.message}"
                    )
                    throw e // rethrow so the caller can retry
                }
                if (appKey!! == "pizza") {
                    PublishLog.error(
                        appKey!!, TAG,
                        "uploadSlices UnknownHostException. Unable to connect to ${settings!!.targetBucket!!.endPoint}, " +
                                "message: ${e.message}"
                    )
                    throw e // rethrow so the caller can retry
                }
                val uploadingTime = CommonUtils.elapsedRealtime() - uploadStartTime
                // The byte count is 0, so the failure is reported with zero speed and the elapsed
                // time.
                val uploadingSpeed = (0 / (CommonUtils.elapsedRealtime() - uploadStartTime)).toInt()
                reportUploadResult(uploadingTime, uploadingSpeed, e.message)
                PublishLog.error(
                    appKey!!, TAG,
                    "uploadSlices AwsUnknownHostException, message: ${e.message}"
                )
            } else {
                val uploadingTime = CommonUtils.elapsedRealtime() - uploadStartTime
                val uploadingSpeed = (0 / (CommonUtils.elapsedRealtime() - uploadStartTime)).toInt()
                reportUploadResult(uploadingTime, uploadingSpeed, e.message)
                PublishLog.error(
                    appKey!!, TAG,
                    "uploadSlices AwsNeedWholeRetryException, message: ${e.message}"
                )
            }
            return null
        } catch (e: ServiceException) {
            // The progress row is deleted before deciding, so a later run will not resume with
            // this uploadId.
            PublishProgressDao.db.delete(
                "publish_progress",
                "fileKey LIKE ?", arrayOf(fileKey!!)
            )
            // The server no longer knows the uploadId. An empty parts list forces a new initiate
            // call, and firstTry=false stops a second NoSuchUpload from recursing again.
            if (firstTry && "NoSuchUpload" == e.errorCode) {
                // retry once
                PublishLog.info(
                    appKey!!, TAG,
                    "NoSuchUpload, uploadId: $uploadId, objectKey: $fileKey, will retry."
                )
                return uploadSlices(request, emptyList(), false)
            } else {
                val uploadingTime = CommonUtils.elapsedRealtime() - uploadStartTime
                val uploadingSpeed = (0 / (CommonUtils.elapsedRealtime() - uploadStartTime)).toInt()
                reportUploadResult(uploadingTime, uploadingSpeed, e.message)
                PublishLog.error(
                    appKey!!, TAG,
                    "uploadSlices AwsServiceException, " +
                            "code: ${e.errorCode}, " +
                            "requestId: ${e.requestId}, " +
                            "statusCode: ${e.statusCode}, " +
                            "errorType: ${e.errorType}, " +
                            "message: ${e.message}"
                )
            }
            return null
        } catch (e: BaseClientException) {
            // Client errors are reported through reportUploadResult and logged, and null is
            // returned. The progress row is kept, so a later run may still resume.
            val uploadingTime = CommonUtils.elapsedRealtime() - uploadStartTime
            val uploadingSpeed = (0 / (CommonUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportUploadResult(uploadingTime, uploadingSpeed, e.message)
            PublishLog.error(appKey!!, TAG,
                "uploadSlices AwsClientException, message: ${e.message}")
            return null
        } catch (e: IOException) {
            val uploadingTime = CommonUtils.elapsedRealtime() - uploadStartTime
            val uploadingSpeed = (0 / (CommonUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportUploadResult(uploadingTime, uploadingSpeed, e.message)
            PublishLog.error(appKey!!, TAG, "uploadSlices IOException, message: ${e.message}")
            return null
        } catch (e: JSONException) {
            val uploadingTime = CommonUtils.elapsedRealtime() - uploadStartTime
            val uploadingSpeed = (0 / (CommonUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportUploadResult(uploadingTime, uploadingSpeed, e.message)
            PublishLog.error(appKey!!, TAG, "uploadSlices JSONException, message: ${e.message}")
            return null
        } catch (e: Exception) {
            val uploadingTime = CommonUtils.elapsedRealtime() - uploadStartTime
            val uploadingSpeed = (0 / (CommonUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportUploadResult(uploadingTime, uploadingSpeed, e.message)
            PublishLog.error(appKey!!, TAG, "uploadSlices Exception, message: ${e.message}")
            return null
        }
    }

}
