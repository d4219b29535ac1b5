/*
 * Marks the current publish entity as in progress, saves it, then builds an upload configuration
 * for its local video and turns it into a ready UploadManager or null. The block checks the app
 * context, the module name and the video file, reuses a stored fileKey found by the file's MD5 in
 * the publish_progress table, and gets upload parameters: an Oven token when ossType is 1, or up
 * to three server requests when ossType is -1. The final ossType chooses a BOS, Oven or AWS
 * uploader. Problems are reported to the listener from PublishManager, and the result is stored as
 * PublishManager.currentTask and started.
 */
package app.feed.publish

import android.database.Cursor
import flag.app.AppContext
import app.data.repo.PublishRepo
import app.net.util.CommonUtils
import app.upload2.UploadManager
import app.upload.aws.AwsUploadParams
import app.upload.aws.AwsVideoUploader
import app.upload.bos.BosUploadParams
import app.upload.bos.BosUploader
import app.upload.core.EnvironmentInfo
import app.upload.core.UploadCommonParams
import feed.model.PendingFeed
import upload.progress.PublishProgressDao
import upload.progress.model.PublishProgress
import upload.progress.model.PublishProgressDbHelper
import app.publish.log.PublishLog
import oven.client.DebugFlags
import oven.client.ParamRepo
import app.upload.net.ParamRequester
import app.upload.net.ResponseError
import app.upload.net.ResponseFailure
import app.upload.net.ResponseSuccess
import app.core.flag.feed.publish.PublishManager
import app.oven.upload.OvenUploader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velreren.veldarex.net.model.PelviBexConfig
import com.velreren.veldarex.net.model.OvenUploadParams
import com.velreren.veldarex.net.model.UploadLocation
import com.velreren.veldarex.net.model.UploadParams
import kotlinx.coroutines.CoroutineScope
import java.io.File

object PublishUploadCoroutine {

  /**
   * Everything is keyed on PublishManager.currentEntity, so nothing is saved or uploaded when it
   * is null at call time.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    PublishManager.currentEntity?.apply {
      this.state = 3
      this.localVideoUrl = PublishManager.currentEntity?.localVideoUrl
    }?.let {
      // 修改发布状态为发布中
      PublishRepo.insertPublish(it)
    }

    // The feed carries only the entity's coordinates here; audioFileId and syncBaselineEnabled are
    // filled in just before the uploader is configured.
    val videoFeed = PendingFeed()
    videoFeed.latitude = PublishManager.currentEntity?.latitude
    videoFeed.longitude = PublishManager.currentEntity?.longitude
    PublishManager.currentEntity?.run {
      val config = UploadManager.UploadConfig(AppContext.instance)
      config.logoText = "flag"
      config.videoInfo = videoFeed
      config.filePath = this.localVideoUrl

      config.dynamicStart = 0L
      if (config.dynamicStart < 0L) {
        config.dynamicStart = 0L
      }
      // This value is later copied into videoInfo.syncBaselineEnabled as well as kept on the
      // config.
      config.retryCount = 2

      // This listener gets every onError or onFailure raised while building the manager, and it
      // becomes the uploader's callback once setup succeeds.
      val pubListener = PublishManager.INSTANCE.createCancelable(this.publishId)
      config.callback = pubListener
      // The block yields a configured UploadManager or null; each null return first reports a code
      // to the callback, while missing context or credentials throw out of invoke instead.
      val uploadManager = EnvironmentInfo.getAppContext()
        .let { appContext ->
          if (appContext == null) {
            config.callback?.onError(
              400,
              "VeldaRex not initialized, application context not found"
            )
            return@let null
          }
          if (config.logoText.isNullOrEmpty()) {
            config.callback?.onError(
              402,
              "Module spec info not initialized"
            )
            return@let null
          }
          // The double-bang is covered by the empty check just above.
          val moduleName = EnvironmentInfo.getModuleName(config.logoText!!)
          if (moduleName.isNullOrEmpty()) {
            config.callback?.onError(
              402,
              "Module spec info not initialized"
            )
            return@let null
          }

          val context = config.context ?: throw NullPointerException("context")
          // The progress database is opened once and kept in the shared DAO fields for later
          // calls.
          if (PublishProgressDao.dbHelper == null || PublishProgressDao.db == null) {
            PublishProgressDao.dbHelper = PublishProgressDbHelper(context)
            PublishProgressDao.db = PublishProgressDao.dbHelper!!.writableDatabase
          }
          // 检查必要参数
          if (config.filePath.isNullOrEmpty() || !File(config.filePath).run { exists() && isFile }
            || config.videoInfo == null
          ) {
            config.callback?.onError(
              403,
              "Pending upload video path or feed not set"
            )
            return@let null
          }
          var fileKey: String
          val uploadManager = UploadManager()
          // The MD5 is the lookup key, so the same video content finds the fileKey stored by an
          // earlier attempt and sends it as objectId.
          val md5 = CommonUtils.getFileMd5(File(config.filePath))
          val columns =
            arrayOf("fileKey", "uploadId", "md5", "progressIndex")
          val selection = "md5 = ?"
          val selectionArgs = arrayOf(md5)
          val progresses: MutableList<PublishProgress> = ArrayList()
          // fileKey stays empty when no row matches, the database is null or the query throws.
          fileKey = ""
          var cursor: Cursor? = null
          // The try expression yields the row list, null, or on an exception the rows read so far.
          // Only the first row's fileKey is used, and since every row has the same md5, the sort
          // order does not decide which row that is.
          try {
            val db = PublishProgressDao.db
            if (db == null) {
              null
            } else {
              cursor = db.query(
                "publish_progress", columns, selection, selectionArgs, null, null,
                "md5 DESC"
              )
              if (cursor == null) null else {
                while (cursor.moveToNext()) {
                  val storedFileKey =
                    cursor.getString(cursor.getColumnIndexOrThrow("fileKey"))
                  val uploadId = cursor.getString(cursor.getColumnIndexOrThrow("uploadId"))
                  val storedMd5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"))
                  val progressIndex = cursor.getInt(cursor.getColumnIndexOrThrow("progressIndex"))
                  val progress = PublishProgress(storedFileKey, uploadId, storedMd5, progressIndex)
                  progresses.add(progress)
                }
                progresses
              }
            }
          } catch (e: Exception) {
            e.printStackTrace()
            progresses
          } finally {
            cursor?.close()
          }?.run {
            if (isNotEmpty()) {
              fileKey = this[0].fileKey
            }
          }

          // 获取上传参数
          if (config.ossType != -1) {
            if (config.ossType == 1) {
              val uploadToken = ParamRepo.fetchToken(config.logoText!!, false)
              uploadToken.length
              // The debug flag chooses between the test and the production host.
              val baseUrl = if (DebugFlags.enabled) {
                "https://hypermedia-test.upload.example"
              } else {
                "https://hypermedia.upload.example"
              }

              val controlConfig = PelviBexConfig(config.uploadPolicy)
              val ovenUploadParams = OvenUploadParams(baseUrl, controlConfig)
              val ovenParams = UploadParams(
                1,
                uploadToken,
                ovenUploadParams
              )
              config.applyUploadParams(ovenParams)
            }
          } else {
            // Each attempt costs one of three tries, and a request that throws costs one too. The
            // loop stops early on usable parameters or on code B00006.
            var retryTime = 3
            while (retryTime > 0) {
              --retryTime
              // 请求上传参数
              val result = when (val response = try {
                ParamRepo.wrapResult<Any>(
                  ParamRepo.parseResponse<Any>(
                    ParamRequester.create(config.logoText!!).requestUploadParams(
                      objectId = fileKey,
                      uploadLocation = UploadLocation(
                        config.videoInfo!!.latitude ?: 0.0,
                        config.videoInfo!!.longitude ?: 0.0
                      ),
                      fileSize = File(config.filePath).length()
                    ), config.logoText!!
                  )
                )
              } catch (e: Exception) {
                e.printStackTrace()
                // A thrown request or parse becomes a ResponseError, which reaches the final else
                // below and retries.
                ResponseError<Any>(e)
              }) {
                is ResponseFailure<*>, is ResponseError<*> -> response

                else -> {
                  // 将返回数据解析为 UploadParams，解析不出时沿用原结果
                  val converted = if (response.data.isNullOrEmpty()) {
                    ResponseSuccess<UploadParams>(response.message ?: "", null)
                  } else {
                    val type = (object : TypeToken<UploadParams?>() {}).type
                    ResponseSuccess(
                      response.message ?: "",
                      Gson().fromJson<UploadParams>(response.data, type)
                    )
                  }
                  if (converted.successData !is UploadParams) response else converted
                }
              }

              // 处理上传参数请求结果
              when (result) {
                is ResponseSuccess<*> -> {
                  // 请求上传参数成功，使用结果
                  val uploadParams = result.successData as UploadParams?
                  if (uploadParams != null) {
                    config.applyUploadParams(uploadParams)
                  } else {
                    // A success without parameters uses up an attempt and tries again.
                    continue
                  }
                  break
                }

                is ResponseFailure<*> -> {
                  // 请求上传参数失败，判断失败原因
                  // 安全拦截，不允许上传
                  if (result.code == "B00006") {
                    // The value 101 sends control to the refusal branch of the ossType switch
                    // below.
                    config.ossType = 101
                    break
                  } else if (result.code == "UP0005") {
                    // 重置 fileKey 后重试
                    fileKey = ""
                  }
                  continue
                }

                else -> {
                  continue
                }
              }
            }
          }
          // These are set on the feed before configure, which receives the feed through
          // UploadCommonParams.
          config.videoInfo!!.audioFileId = config.sourceId
          config.videoInfo!!.syncBaselineEnabled = config.retryCount
          // When neither applyUploadParams nor the B00006 branch changed ossType, it is still -1
          // here. For example, three ResponseErrors lead to the else branch and onFailure(0).
          when (config.ossType) {
            0 -> {
              PublishLog.info(
                config.logoText!!,
                "QYUploadManager",
                "Using bos to upload"
              )
              // Missing BOS fields throw IllegalArgumentException out of invoke, and the callback
              // is not called.
              val bosCredentials = config.ossCredential
                ?: throw IllegalArgumentException("BosCredentials not set")
              val bosBucketInfo = config.ossStore
                ?: throw IllegalArgumentException("BosBucketInfo not set")
              val bosObjectId =
                config.objectId ?: throw IllegalArgumentException("BosObjectId not set")
              // The uploader is assigned first and then cast, so its type-specific config and
              // objectKey can be set.
              uploadManager.uploader = BosUploader(context)
              (uploadManager.uploader as BosUploader).config =
                BosUploadParams(bosCredentials, bosBucketInfo)
              (uploadManager.uploader as BosUploader).objectKey = bosObjectId
            }

            1 -> {
              PublishLog.info(
                config.logoText!!,
                "QYUploadManager",
                "Using oven to upload"
              )
              // Oven needs no extra fields here; it is set up only through configure below.
              uploadManager.uploader = OvenUploader(context)
            }

            2 -> {
              PublishLog.info(
                config.logoText!!,
                "QYUploadManager",
                "Using aws to upload"
              )
              val awsCredential = config.awsCredential
                ?: throw IllegalArgumentException("AwsCredentials not set")
              val awsBucketInfo = config.awsStore
                ?: throw IllegalArgumentException("AwsBucketInfo not set")
              val awsKey =
                config.awsObjectId ?: throw IllegalArgumentException("AwsObjectId not set")
              uploadManager.uploader = AwsVideoUploader(context)
              (uploadManager.uploader as AwsVideoUploader).settings =
                AwsUploadParams(awsCredential, awsBucketInfo)
              (uploadManager.uploader as AwsVideoUploader).fileKey = awsKey
            }

            101 -> {
              PublishLog.error(
                config.logoText!!,
                "QYUploadManager",
                "Prohibited by security check"
              )
              config.callback?.onFailure(
                101,
                "Prohibited by security check"
              )
              return@let null
            }

            else -> {
              PublishLog.error(
                config.logoText!!,
                "QYUploadManager",
                "Fetch upload params failure"
              )
              // 请求上传参数接口失败，返回结果
              config.callback?.onFailure(
                0, "Fetch upload params failure"
              )
              return@let null
            }
          }
          // Configuration has to follow uploader selection, because every branch that reaches this
          // point has just assigned uploader.
          uploadManager.uploader!!.configure(
            config.logoText!!,
            UploadCommonParams(
              config.videoInfo, config.filePath, config.token,
              config.dynamicStart, config.uploadPolicy
            )
          )
          // The callback is attached only after configure, for both successful and failed uploads.
          uploadManager.uploader!!.callback = config.callback
          uploadManager
        }
      // currentTask is overwritten even with null, so a failed setup clears the earlier task and
      // the upload call after it is skipped.
      PublishManager.currentTask = uploadManager
      PublishManager.currentTask?.uploadWithFallback()
    }
  }
}
