/*
 * Adds two headers to every request passing through the interceptor chain: "r_id" is generated
 * fresh for each call, while "de" is computed once per process and then cached. Both values come
 * from one generator, which builds a 64-bit number and writes it in decimal followed by a signed
 * random suffix.
 */
package app.request.params

import java.util.Random
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 发起任何请求添加r_id和de header
 */
class SignatureInterceptor : Interceptor {

    companion object {
        @JvmField
        val random = Random()

        // 进程内只生成一次
        val lifecycleId: String by lazy { generateLifecycleId() }

        /**
         * 高32位为秒级时间戳，低32位为随机数，后面再拼接一个非0随机数
         */
        private fun generateLifecycleId(): String {
            val random = Random()
            val secondsTimestamp = System.currentTimeMillis() / 1000
            val randomNumber1 = random.nextInt()
            val randomNumber2 = random.nextInt()
            // The mask lifts the signed int into the unsigned 32-bit range. For example, -1
            // becomes 4294967295, so it cannot sign-extend over the timestamp bits.
            val tmp = 4294967295L and randomNumber1.toLong()
            // For example, seconds 2 shifted gives 8589934592, and OR with 4294967295 gives
            // 12884901887. A suffix of -5 then yields "12884901887-5".
            val tmpC = tmp or (secondsTimestamp and 4294967295L shl 32)
            var suffix = randomNumber2.toLong()
            // A zero suffix is replaced by a fresh nextLong, and this repeats until the value is
            // nonzero.
            while (suffix == 0L) {
                suffix = random.nextLong()
            }
            return "" + tmpC + suffix
        }
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val newRequest = request.newBuilder()
            .method(request.method(), request.body())
            .addHeader("r_id", generateLifecycleId())
            .addHeader("de", lifecycleId)
            .build()

        val response = chain.proceed(newRequest)
        return response
    }
}
