/*
 * Makes blocking calls to three upload-auth endpoints: fetching an access token, fetching upload
 * parameters, and posting user metadata. Each call picks a base URL, builds the request with
 * HttpUtils, logs it through PublishLog and executes it on a client derived from a shared
 * companion client. That shared client carries a SignatureInterceptor and a SignedInterceptor.
 * Every call swaps in a SignedInterceptor bound to this instance's appKey, so instances with
 * different keys still share one base configuration. Callers own the returned Response and must
 * close it.
 */
package app.upload.net

import app.publish.log.HttpUtils
import app.publish.log.PublishLog
import app.publish.log.UrlBuilder
import app.request.params.SignatureInterceptor
import bce.http.transfer.MediaTypes
import com.google.gson.Gson
import com.velreren.veldarex.net.model.UploadLocation
import com.velreren.veldarex.net.model.UserMetaParam
import oven.client.DebugFlags
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response

/** Upload parameter calls to the API server; the setting flag.api.url (a local stand-in) takes the place of its host. */
class ParamRequester private constructor(private val appKey: String) {

    companion object {
        var sharedClient: OkHttpClient? = null

        fun create(appKey: String): ParamRequester {
            val paramRequester = ParamRequester(appKey)
            initSharedClient(appKey)

            return paramRequester
        }

        /**
         * The client is built only while sharedClient is null. The first caller's appKey goes into
         * the shared SignedInterceptor, and later keys are ignored here, which is why clientForKey
         * replaces it.
         */
        fun initSharedClient(appKey: String) {
            if (sharedClient == null) {
                val okHttpBuilder = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(SignatureInterceptor())
                    .addInterceptor(SignedInterceptor(appKey))

                sharedClient = okHttpBuilder.build()
            }
        }
    }

    /**
     * newBuilder keeps the shared client's connection pool and dispatcher. Removing every existing
     * SignedInterceptor before adding this key's one leaves exactly one signer, while
     * SignatureInterceptor stays.
     */
    private fun clientForKey(): OkHttpClient {
        // The non-null assertion throws if sharedClient was never set. Each request method
        // therefore calls initSharedClient first.
        val builder = sharedClient!!.newBuilder()
        builder.interceptors().removeAll { it is SignedInterceptor }
        return builder.addInterceptor(SignedInterceptor(appKey)).build()
    }

    /**
     * 请求获取oven access token
     */
    fun requestOvenAccessToken(): Response {

        val baseUrl = System.getProperty("flag.api.url") ?: "http://api-test.example".takeIf { DebugFlags.enabled }
            ?: "http://api.example".takeIf { DebugFlags.ready }
            ?: "https://api.example"
        val url: String = baseUrl + "/v1/upload/auth/get_oven_access_token"

        val request =
            HttpUtils.buildGetRequest(url, null)

        // sharedClient is a public var that can be reset to null, and this call rebuilds it before
        // clientForKey dereferences it.
        initSharedClient(appKey)
        PublishLog.logRequest(appKey, "ParamRequester", request)
        val response = clientForKey().newCall(request).execute()

        return response
    }

    /**
     * 请求获取上传参数
     */
    fun requestUploadParams(
        objectId: String,
        uploadLocation: UploadLocation,
        fileSize: Long
    ):
            Response {

        // These values become query parameters. The version and file type are fixed, and the size
        // is sent as decimal text.
        val params = mutableMapOf(
            "object_id" to objectId,
            "sdk_version" to "2.0.1.1",
            "file_size" to fileSize.toString(),
            "file_type" to "mp4",
        )

        val baseUrl = System.getProperty("flag.api.url") ?: "http://api-test.example".takeIf { DebugFlags.enabled }
            ?: "http://api.example".takeIf { DebugFlags.ready }
            ?: "https://api.example"
        val url: String =
            UrlBuilder.appendParams(
                baseUrl + "/v1/upload/auth/get_upload_params",
                params
            )

        // The headers argument is null, and the upload location travels as a JSON body.
        val request = HttpUtils.buildPostRequest(
            url,
            null,
            RequestBody.create(MediaTypes.JSON_TYPE, Gson().toJson(uploadLocation))
        )

        initSharedClient(appKey)
        PublishLog.logRequest(appKey, "ParamRequester", request)
        val response = clientForKey().newCall(request).execute()

        return response
    }

    /**
     * 上传用户元数据
     */
    fun uploadUserMeta(userMetaParam: UserMetaParam): Response {

        val baseUrl = System.getProperty("flag.api.url") ?: "http://api-test.example".takeIf { DebugFlags.enabled }
            ?: "http://api.example".takeIf { DebugFlags.ready }
            ?: "https://api.example"
        val url: String = baseUrl + "/v1/upload/auth/upload_user_meta"


        val request = HttpUtils.buildPostRequest(
            url,
            null,
            RequestBody.create(MediaTypes.JSON_TYPE, Gson().toJson(userMetaParam))
        )

        initSharedClient(appKey)
        PublishLog.logRequest(appKey, "ParamRequester", request)
        // execute runs synchronously and blocks the calling thread until the response arrives.
        val response = clientForKey().newCall(request).execute()

        return response
    }
}
