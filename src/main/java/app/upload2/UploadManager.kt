/*
 * Prepares and runs video uploads for a feed post. UploadConfig collects the file and post
 * details. Its applyUploadParams turns the server's UploadParams into settings for one of three
 * upload paths, and for storage types 0 and 2 it also builds a Base64 redirect URL on the
 * PendingFeed. uploadWithFallback checks environment and login state, runs the current uploader
 * through release(), and on certain error codes swaps it for an OvenUploader via createUploader.
 * The companion sets up EnvironmentInfo and per-module logging, which those checks rely on.
 */
package app.upload2

import android.content.Context
import android.util.Base64
import app.net.util.CommonUtils
import app.upload.aws.AwsStsCredentials
import app.upload.aws.AwsTargetBucket
import app.upload.aws.AwsVideoUploader
import app.upload.bos.BosStsCredentials
import app.upload.bos.BosTargetBucket
import app.upload.bos.BosUploader
import app.upload.core.BaseUploader
import app.upload.core.EnvironmentInfo
import feed.prefs.UploadPrefs
import feed.model.EnvInfo
import feed.model.ModuleSpecInfo
import feed.model.PendingFeed
import app.net.client.error.CodedClientException
import e.q.e.e.client.exception.ErrorCodeException
import app.oven.upload.OvenUploader
import app.publish.log.PublishLog
import app.publish.log.UrlBuilder
import com.velreren.veldarex.net.model.OssUploadParams
import com.velreren.veldarex.net.model.OvenUploadParams
import com.velreren.veldarex.net.model.UploadParams
import java.io.File

/**
 * UploadManager is internal implement for uploading video files
 *
 */
 class UploadManager{

    /**
     * uploadWithFallback reports errors through this uploader's callback, so while it is null no
     * error is reported at all. createUploader replaces it.
     */
    @JvmField
    internal var uploader: BaseUploader? = null

    /**
     * 为配置发布到FEED的各项配置
     */
    class UploadConfig {
        var filePath: String? = null
        var retryCount: Int = 2
        var uploadPolicy = 1
        var context: Context

        /**
         * Stays -1 until applyUploadParams runs, which always sets it to 0, 2 or 1.
         */
        var ossType = -1
        var token: String? = null
        var ossCredential: BosStsCredentials? = null
        var ossStore: BosTargetBucket? = null
        var objectId: String? = null
        var videoInfo: PendingFeed? = null
        var sourceId: String? = null
        var logoText: String? = null
        var dynamicStart: Long = 0
        var callback: UploadContract? = null

        var awsCredential: AwsStsCredentials? = null
        var awsStore: AwsTargetBucket? = null
        var awsObjectId: String? = null
        constructor(ctx: Context){
            context = ctx
        }

        /**
         * Builds the query parameters for the video API and stores the resulting URL,
         * Base64-encoded with NO_WRAP, in pend.ovenRedirect. filePath must be non-null for File,
         * and logoText is dereferenced with !!. A missing file gives fileSize 0, because
         * File.length returns 0 for it. title, desc and audioId are added only when present.
         */
        private fun fillUploadParams(pend: PendingFeed) {
            val videoFile = File(filePath)
            val params = HashMap<String, String?>()

            params["fileType"] = "mp4"
            params["fileSize"] = java.lang.Long.toString(videoFile.length())
            params["accessToken"] = pend.accessToken

            if (pend.title != null) {
                params["title"] = pend.title
            }

            if (pend.descForOven != null) {
                params["desc"] = pend.descForOven
            }

            // A private post maps to privacy 1; every other post maps to 3.
            params["privacy"] = if (pend.isPrivate) "1" else "3"
            params["dynamicStart"] = java.lang.Long.toString(dynamicStart)

            if (pend.audioFileId != null) {
                params["audioId"] = pend.audioFileId
            }

            params["logoCharacter"] = EnvironmentInfo.getModuleIcon(logoText!!)
            params["episodeSyncEnable"] = pend.syncBaselineEnabled.toString()
            params["md5"] = CommonUtils.getFileMd5(videoFile)
            val url = UrlBuilder.appendParams("/api/video/", params)

            pend.ovenRedirect = Base64.encode(url!!.toByteArray(), Base64.NO_WRAP)!!.toString(Charsets.UTF_8)
        }

        /**
         * Requires videoInfo to be set. The access token is copied to the feed even when empty,
         * but only a non-empty token is saved to UploadPrefs. For types 0 and 2, the credential
         * and bucket fields are filled only when params.params is OssUploadParams; otherwise only
         * ossType changes.
         */
        fun applyUploadParams(params: UploadParams) {
            val pend = videoInfo!!
            pend.ossType = params.ossType
            pend.accessToken = params.ovenAccessToken
            if (params.ovenAccessToken.isNotEmpty()) {
                UploadPrefs.instance.accessToken = params.ovenAccessToken
            }
            when (params.ossType) {
                0 -> {
                    ossType = 0
                    val ossParams = params.params
                    if (ossParams is OssUploadParams) {
                        pend.ossObjectId = ossParams.objectId
                        val tarbucket = BosTargetBucket(ossParams.endpoint, ossParams.bucket)
                        val stscert = ossParams.credential
                        val bosCredentials = BosStsCredentials(stscert.accessKeyId, stscert.secretAccessKey, stscert.sessionToken, stscert.expireTime)
                        ossCredential = bosCredentials
                        ossStore = tarbucket
                        objectId = ossParams.objectId
                        fillUploadParams(pend)
                    }
                }
                2 -> {
                    ossType = 2
                    val ossParams = params.params
                    if (ossParams is OssUploadParams) {
                        pend.ossObjectId = ossParams.objectId
                        val tarbucket = AwsTargetBucket(ossParams.endpoint, ossParams.bucket)
                        val stscert = ossParams.credential
                        val awsCredentials = AwsStsCredentials(stscert.accessKeyId, stscert.secretAccessKey, stscert.sessionToken, stscert.expireTime)
                        awsCredential = awsCredentials
                        awsStore = tarbucket
                        awsObjectId = ossParams.objectId
                        fillUploadParams(pend)
                    }
                }
                else -> {
                    // Any other server value, such as 1 or 3, is treated as type 1. uploadPolicy
                    // changes only when OvenUploadParams are given.
                    ossType = 1
                    val ovenParams = params.params
                    if (ovenParams is OvenUploadParams) {
                        uploadPolicy = ovenParams.pelviBexConfig.uploadPolicy
                    }
                }
            }
        }
    }

    /**
     * The checks run in order, and each failure ends with a callback error: no app context gives
     * 400, no auth cookie gives 401, and a missing appKey or module name gives 402.
     * CodedClientException code 1 from a BosUploader, or ErrorCodeException status 1 from an
     * AwsVideoUploader, replaces the uploader through createUploader. Code 1 from any other
     * uploader type is only logged. Any other code runs this method again from the top.
     */
    fun uploadWithFallback() {
        if (EnvironmentInfo.getAppContext() == null) {
            uploader?.callback?.onError(400, "VeldaRex not initialized, application context not found")
            return
        }

        if (EnvironmentInfo.getAuthCookie() == null) {
            uploader?.callback?.onError(401, "Application not logged in, authcookie not found")
            return
        }

        // A null uploader gives a null appKey, so control reaches the 402 branch, whose callback
        // call then does nothing.
        if (!uploader?.appKey.isNullOrEmpty() &&
                !EnvironmentInfo.getModuleName(uploader!!.appKey!!).isNullOrEmpty()) {

            try {
                uploader?.release()
            } catch (e: CodedClientException) {
                PublishLog.error(uploader!!.appKey!!, "QYUploadManager", "Unable to connect to server using bos")
                if (e.code == 1) {
                    val bosUplaoder = uploader as? BosUploader
                    if (bosUplaoder != null) {
                        PublishLog.error(bosUplaoder.appKey!!, "QYUploadManager", "switchFromBosToOvenUploader")
                        createUploader()
                    }
                } else {
                    uploadWithFallback()
                }

            } catch (e: ErrorCodeException) {
                PublishLog.error(uploader!!.appKey!!, "QYUploadManager", "Unable to connect to server using aws")
                if (e.statusCode == 1) {
                    val awsUplaoder = uploader as? AwsVideoUploader
                    if (awsUplaoder != null) {
                        PublishLog.error(awsUplaoder.appKey!!, "QYUploadManager", "switchFromAwsToOvenUploader")
                        createUploader()
                    }
                } else {
                    uploadWithFallback()
                }
            }
        } else {
            uploader?.callback?.onError(402, "Module spec info not initialized")
        }
    }

     /**
      * Replaces the uploader with an OvenUploader built from the application context, which must
      * be non-null. If there was a previous uploader, its appKey (which must be non-null), feed,
      * video and cover URLs and cover time carry over, and slicing is turned on. The new uploader
      * is then run through release().
      */
     fun createUploader() {
        val oldUploader = uploader
        // This local shadows the field; the field is assigned only at the end.
        var uploader: BaseUploader?
        val context = EnvironmentInfo.getAppContext()
        uploader = OvenUploader(context!!)

        if (oldUploader != null) {
            uploader.appKey = oldUploader.appKey!!
            uploader.feed = oldUploader.feed
            uploader.videoUrl = oldUploader.videoUrl
            uploader.coverUrl = oldUploader.coverUrl
            uploader.localCoverTime = oldUploader.localCoverTime
            uploader.useSlicing = true
        }

        this.uploader = uploader
        this.uploader!!.release()
    }

    companion object {

        /**
         * 初始化qyuploader的Env信息
         */
        @JvmStatic
         fun init(info : EnvInfo){
            EnvironmentInfo.init(info)
        }

        /**
         * 注册模块信息并初始化日志
         *
         * @param appKey 模块的App Key
         */
        @JvmStatic
         fun initAppKey(appKey: String, spec: ModuleSpecInfo): Boolean {
            // The module is registered before the context check, so it stays registered even when
            // false is returned. true is returned only when an app context exists and
            // PublishLog.init(appKey) finishes without throwing.
            var ret = false
            EnvironmentInfo.registerModule(appKey, spec)
            if (EnvironmentInfo.getAppContext() == null) {
                return false
            }

            try {
                PublishLog.init(appKey)
                ret = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return ret
        }



    }
}
