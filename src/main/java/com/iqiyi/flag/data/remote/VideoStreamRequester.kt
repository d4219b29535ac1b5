/*
 * Declares a Retrofit service that requests a full URL given at call time and parses the reply
 * into VideoStreamResult with Gson. create disables redirects and adds a logging interceptor.
 */
package com.iqiyi.flag.data.remote

import com.iqiyi.flag.data.model.VideoStreamResult
import k.b.f.i.logging.LoggingInterceptor as JLoggingInterceptor
import com.iqiyi.flag.data.remote.utils.CoroutineCallAdapterFactory
import com.iqiyi.flag.data.remote.utils.ServerEnvironment

import kotlinx.coroutines.Deferred

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.OkHttpClient

import retrofit2.http.GET
import retrofit2.http.Url

interface VideoStreamRequester {

    @GET
    fun getLocationUrlAsync(@Url url: String): Deferred<VideoStreamResult>

    companion object {
        fun create(): VideoStreamRequester {
            val builder = OkHttpClient.Builder().apply {
                // A redirect response is returned as it is, and its target is not fetched.
                followRedirects(false)
                addInterceptor(JLoggingInterceptor())
            }
            // Retrofit still requires a base URL, although each call passes its own URL.
            return Retrofit.Builder()
                    .baseUrl(ServerEnvironment.videoStreamUrl)
                    .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(VideoStreamRequester::class.java)
        }
    }
}
