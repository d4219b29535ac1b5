/*
 * Signs HTTP requests for S3 with AWS Signature Version 4 and sends them through OkHttp, retrying
 * failed attempts with backoff. executeWithRetry drives each attempt: it stamps the request with a
 * skew-corrected time and x-amz headers, hashes the body with hashPayload, signs it with
 * buildAuthorization, converts it with buildRequest and runs it through executeCall, which fills a
 * result object through a chain of response handlers. Between attempts, instance state carries the
 * clock offset learned from the server's Date header and the unwrapped body of a chunked upload.
 * One instance therefore belongs to one UriRequest, whose headers and content it changes in place.
 */
package e.q.e.e.client

import veldarex.net.base.ClientException
import veldarex.net.base.ObjectResult
import veldarex.net.base.RepeatableStream
import veldarex.net.base.ResponseHandler
import e.q.e.e.client.buffer.SigningInputStream
import e.q.e.e.client.exception.BaseClientException
import e.q.e.e.client.exception.ErrorCodeException
import e.q.e.e.client.exception.RetryableException
import e.q.e.e.client.exception.ServiceException
import veldarex.net.request.DefaultRequest
import veldarex.net.request.UriRequest
import e.q.e.e.client.response.ErrorResponseHandler
import e.q.e.e.client.response.MetadataResponseHandler
import e.q.e.e.client.response.MultipartResponseHandler
import bce.client.config.BceErrorCodes
import bce.http.transfer.ProgressListener
import bce.http.transfer.ProgressRequestBody
import bce.http.transfer.RequestBodyWrapper
import app.publish.log.HashUtil
import app.publish.log.HttpUtils
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

class S3HttpClient private constructor(
    private val request: UriRequest,
    private val config: DefaultRequest
) {
    companion object {
        /**
         * Matches a host whose last label is "s3." or "s3-" plus a region, such as
         * "bucket.s3.eu-central-1" or "s3-us-west-2". Group 1 captures that region
         * ("eu-central-1", "us-west-2"), and the group cannot contain a dot.
         */
        private val s3HostPattern = Pattern.compile("^(?:.+\\.)?s3[.-]([a-z0-9-]+)$")
        private val hostCache: MutableMap<String, InetAddress> = LinkedHashMap()
        
        /**
         * Returns the same LinkedHashMap typed as a read-only Map, so callers see any later
         * changes to it.
         */
        fun getHostCache(): Map<String, InetAddress> = hostCache
        
        fun create(request: UriRequest, config: DefaultRequest): S3HttpClient {
            return S3HttpClient(request, config)
        }
    }
    
    /**
     * executeCall runs these in this order on every response and stops at the first whose
     * shouldRetry returns true.
     */
    private val handlers: Array<ResponseHandler> = arrayOf(
        MetadataResponseHandler(),
        ErrorResponseHandler(),
        MultipartResponseHandler()
    )
    
    /**
     * Milliseconds added to local time whenever a request is stamped; set only after a
     * RequestTimeTooSkewed error and kept for every later attempt on this instance.
     */
    private var clockSkewMillis: Long = 0
    
    // Original content of a chunked upload, wrapped again on each attempt
    private var unsignedContent: InputStream? = null
    
    // Date header of the latest response, including error responses
    private var responseDateHeader: String? = null
    
    /**
     * Created from the factory on first access and reused for every call this instance makes.
     */
    val okHttpClient: OkHttpClient by lazy { OkHttpClientFactory.INSTANCE.invoke() as OkHttpClient }
    
    /**
     * Returns the SHA-256 hex of the body and leaves the stream positioned at its start so it can
     * still be sent. A POST without content is hashed as its UTF-8 canonical query string, and no
     * content at all hashes zero bytes. Any other content must either be a RequestBodyWrapper or
     * support mark, or signing fails.
     */
    fun hashPayload(request: UriRequest): String {
        val stream: InputStream = when {
            request.contentType == "POST" && request.content == null -> {
                val parameters = request.parameters
                val postData = HttpUtils.buildCanonicalQueryString(parameters, false)
                ByteArrayInputStream(postData.toByteArray(Charsets.UTF_8))
            }
            request.content is RequestBodyWrapper -> request.content as InputStream
            request.content != null -> {
                if (!(request.content as InputStream).markSupported()) {
                    throw BaseClientException("Unable to read request payload to sign request.")
                }
                request.content as InputStream
            }
            else -> ByteArrayInputStream(ByteArray(0))
        }
        
        // The mark is set before hashing so that reset can return to the first byte. A
        // RequestBodyWrapper is rewound instead, and a failure either way surfaces as
        // BaseClientException.
        stream.mark(-1)
        val hash = HashUtil.sha256Hex(stream)
        
        try {
            when (stream) {
                is RequestBodyWrapper -> stream.rewind()
                else -> stream.reset()
            }
        } catch (e: IOException) {
            throw BaseClientException("Unable to reset stream after calculating AWS4 signature", e)
        }
        
        return hash
    }
    
    /**
     * The host comes with its amazonaws suffix already removed. If the pattern fails, the text
     * after the last dot is used, so "bucket.eu-west-1" gives "eu-west-1", a host with no dot
     * gives "us-east-1", and a trailing "us-gov" becomes "us-gov-west-1".
     */
    fun parseRegion(host: String): String {
        val matcher = s3HostPattern.matcher(host)
        return if (matcher.matches()) {
            matcher.group(1)
        } else {
            val index = host.lastIndexOf('.', host.length - 1)
            if (index == -1) "us-east-1" else {
                val suffix = host.substring(index + 1)
                if ("us-gov" == suffix) "us-gov-west-1" else suffix
            }
        }
    }
    
    /**
     * Needs request.timestamp and config.credentials to be set, or it throws NullPointerException.
     * For a host ending in neither amazonaws suffix the region stays empty, so the scope reads
     * date//s3/aws4_request.
     */
    fun buildAuthorization(payloadHash: String): String {
        val accessKey = config.credentials?.accessKey ?: ""
        val host = request.uri.host
        
        val region = when {
            host.endsWith(".amazonaws.com") -> parseRegion(host.substring(0, host.length - ".amazonaws.com".length))
            host.endsWith(".amazonaws.com.cn") -> parseRegion(host.substring(0, host.length - ".amazonaws.com.cn".length))
            else -> ""
        }
        
        val requestDate = request.timestamp!!
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
            isLenient = false
        }
        val dateStamp = dateFormat.format(requestDate.time)
        
        val scope = "$dateStamp/$region/s3/aws4_request"
        val credential = "Credential=$accessKey/$scope"
        val headerList = "SignedHeaders=" + signedHeaderNames(request.headers)
        val builder = StringBuilder("Signature=")
        
        val dateFormat2 = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
            isLenient = false
        }
        val amzDate = dateFormat2.format(requestDate.time)
        
        // The lines are the method, the normalized path, the canonical query, the header block, a
        // blank line, the signed-header list and the payload hash. Header selection and sorting
        // here must match signedHeaderNames, or the SignedHeaders value would not describe the
        // block that was actually signed.
        val canonicalRequest = buildString {
            append(request.contentType ?: throw NullPointerException()).append("\n")
            append(HttpUtils.normalizePath(request.uri.path)).append("\n")
            append(HttpUtils.buildCanonicalQueryString(request.parameters, false)).append("\n")
            
            val sortedHeaders = mutableListOf<String>()
            for (key in request.headers.keys) {
                sortedHeaders.add(key)
            }
            sortedHeaders.sortWith(String.CASE_INSENSITIVE_ORDER)
            
            val filteredHeaders = mutableListOf<String>()
            for (header in sortedHeaders) {
                if (isSignedHeader(header)) {
                    filteredHeaders.add(header)
                }
            }
            
            // Canonical headers: lower-cased names, runs of whitespace collapsed to one space
            val headerString = buildString {
                for (header in filteredHeaders) {
                    append(header.lowercase(Locale.getDefault()).replace(Regex("\\s+"), " ")).append(":")
                    request.headers[header]?.let { value ->
                        append(value.replace(Regex("\\s+"), " "))
                    }
                    append("\n")
                }
            }
            append(headerString).append("\n")
            append(signedHeaderNames(request.headers)).append("\n")
            append(payloadHash)
        }
        
        val stringToSign = listOf("AWS4-HMAC-SHA256", amzDate, scope, HashUtil.sha256Hex(canonicalRequest)).joinToString("\n")
        
        // Derive the signing key: HMAC chain over date, region, service and terminator
        val secretKey = config.credentials ?: throw NullPointerException()
        val initialKey = "AWS4" + secretKey.secretKey
        val dateKey = HashUtil.hmacSha256(initialKey.toByteArray(Charsets.UTF_8), dateStamp.toByteArray(Charsets.UTF_8))
        val regionKey = HashUtil.hmacSha256(dateKey, region.toByteArray(Charsets.UTF_8))
        val serviceKey = HashUtil.hmacSha256(regionKey, "s3".toByteArray(Charsets.UTF_8))
        val signingKey = HashUtil.hmacSha256(serviceKey, "aws4_request".toByteArray(Charsets.UTF_8))
        val signature = HashUtil.toHex(HashUtil.hmacSha256(signingKey, stringToSign.toByteArray(Charsets.UTF_8)))
        
        // Chunked uploads sign each chunk, seeded with this request's signature
        if (request.chunked && request.content != null) {
            if (request.content !is SigningInputStream) {
                unsignedContent = request.content
            }
            request.content = SigningInputStream(
                unsignedContent!!, 
                signingKey, 
                amzDate, 
                scope, 
                signature
            )
        }
        
        // The result has the form "AWS4-HMAC-SHA256 Credential=key/scope,
        // SignedHeaders=host;x-amz-date, Signature=hex".
        return "AWS4-HMAC-SHA256 " + credential + ", " + headerList + ", " + builder.append(signature).toString()
    }
    
    /**
     * The URL is the ASCII URI plus the canonical query string when that is not empty. PUT and
     * POST send the given stream with the Content-Type header (octet-stream by default) and the
     * Content-Length header (0 if absent), and only PUT reports progress. Without content they
     * send an empty body. A non-numeric Content-Length throws NumberFormatException, which
     * executeWithRetry wraps as BaseClientException.
     */
    fun buildRequest(
        method: String,
        progressListener: ProgressListener?,
        content: InputStream?
    ): Request {
        val baseUrl = request.uri.toASCIIString()
        val queryParams = HttpUtils.buildCanonicalQueryString(request.parameters, false)
        val finalUrl = if (queryParams.isNotEmpty()) "$baseUrl?$queryParams" else baseUrl
        
        val builder = Request.Builder().url(finalUrl)
        
        when (method) {
            "GET" -> builder.get()
            "PUT" -> {
                val body = if (request.content != null) {
                    val contentType = request.headers["Content-Type"] ?: "application/octet-stream"
                    val mediaType = MediaType.parse(contentType)
                    val contentLength = request.headers["Content-Length"]?.toLong() ?: 0L
                    ProgressRequestBody(mediaType, contentLength, progressListener, content)
                } else {
                    val emptyContent = ByteArray(0)
                    RequestBody.create(null, emptyContent, 0, emptyContent.size)
                }
                builder.put(body)
            }
            "POST" -> {
                val body = if (request.content != null) {
                    val contentType = request.headers["Content-Type"] ?: "application/octet-stream"
                    val mediaType = MediaType.parse(contentType)
                    val contentLength = request.headers["Content-Length"]?.toLong() ?: 0L
                    ProgressRequestBody(mediaType, contentLength, null, content)
                } else {
                    val emptyContent = ByteArray(0)
                    RequestBody.create(null, emptyContent, 0, emptyContent.size)
                }
                builder.post(body)
            }
            "DELETE" -> builder.delete()
            "HEAD" -> builder.head()
            else -> throw BaseClientException("Unknown HTTP method name: $method")
        }
        
        // Every request header, including Authorization and retry bookkeeping, is copied with
        // addHeader after the method is chosen.
        request.headers.forEach { (key, value) ->
            builder.addHeader(key, value)
        }
        
        return builder.build()
    }
    
    /**
     * Each loop pass is one attempt, and every attempt is re-stamped and re-signed. The loop ends
     * by returning a result or by throwing the last mapped error once backoff yields no delay.
     */
    fun <T : ObjectResult> executeWithRetry(
        responseType: Class<T>,
        progressListener: ProgressListener? = null
    ): T {
        var errorException: ClientException? = null
        var currentTime: Long = 0
        var serverDateHeader: String? = null
        var delay: Long = 0
        var attemptCount = 1
        
        while (true) {
            try {
                // The local time is captured before sending so that a skew error can be measured
                // against it. For example, local 10:00:00 against a server Date of 10:05:00 gives
                // an offset of 300000 ms, and the next attempt at local 10:00:02 is stamped
                // 10:05:02.
                currentTime = Calendar.getInstance().timeInMillis
                val adjustedTime = Date(clockSkewMillis + currentTime)
                request.setTimestamp(adjustedTime)
                
                val dateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                    isLenient = false
                }
                request.addHeader("X-Amz-Date", dateFormat.format(adjustedTime.time))
                // Records retries so far and the last backoff delay, "0/0" on the first attempt.
                // It is not signed, because it lacks the x-amz prefix.
                request.addHeader("aws-sdk-retry", "${attemptCount - 1}/$delay")
                
                val credentials = request.credentials ?: throw NullPointerException()
                request.addHeader("x-amz-security-token", credentials.sessionToken)
                
                // The real payload hash is computed and set only when the header is absent. If the
                // header is already present, its value is signed.
                val payloadHash = if (!request.headers.containsKey("x-amz-content-sha256")) {
                    val hash = hashPayload(request)
                    request.addHeader("x-amz-content-sha256", hash)
                    hash
                } else {
                    request.headers["x-amz-content-sha256"] ?: "STREAMING-AWS4-HMAC-SHA256-PAYLOAD"
                }
                
                // Added after every x-amz header so they enter the signature. Authorization itself
                // is never signed, so the value left over from an earlier attempt does not affect
                // the new signature.
                request.addHeader("Authorization", buildAuthorization(payloadHash))
                
                val method = request.contentType ?: ""
                val httpRequest = buildRequest(method, progressListener, request.content)
                
                val call = okHttpClient.newCall(httpRequest)
                val result = executeCall(call, responseType)
                
                serverDateHeader = result.first
                val response = result.second
                return response
                
            } catch (e: ServiceException) {
                errorException = e
                // responseDateHeader was set by executeCall before the handlers raised this error,
                // so it holds the failing response's Date.
                serverDateHeader = responseDateHeader
                
                // Adjust the local clock offset from the server's Date header
                if (BceErrorCodes.REQUEST_TIME_TOO_SKEWED.code == e.errorCode) {
                    var skewDate: Date? = null
                    
                    if (!serverDateHeader.isNullOrEmpty()) {
                        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH).apply {
                            timeZone = TimeZone.getTimeZone("GMT")
                        }
                        try {
                            skewDate = dateFormat.parse(serverDateHeader)
                        } catch (parseEx: ParseException) {
                            parseEx.printStackTrace()
                        }
                    }
                    
                    // A parse failure leaves skewDate null, so the offset is left unchanged.
                    if (!serverDateHeader.equals("") && skewDate != null) {
                        synchronized(this) {
                            clockSkewMillis = skewDate.time - currentTime
                        }
                    }
                }
                
                // Any code known to BceErrorCodes, the skew code included, replaces the
                // ServiceException with an ErrorCodeException. Other service errors are kept as
                // they are.
                val errorCodes = BceErrorCodes.values().map { it.code }
                if (errorCodes.contains(e.errorCode)) {
                    errorException = ErrorCodeException(e.message ?: "", 0)
                }
            } catch (e: UnknownHostException) {
                // DNS failures become RetryableException so the retry policy can treat them
                // separately.
                errorException = RetryableException(e.message ?: "", 1)
            } catch (e: BaseClientException) {
                errorException = e
            } catch (e: Exception) {
                errorException = BaseClientException("Unable to execute HTTP request, " + e.localizedMessage, e)
            }
            
            // Once attemptCount - 1 reaches maxErrorRetries the delay is 0 and the last error is
            // thrown. With maxErrorRetries 3 that allows at most four attempts. A policy delay of
            // zero or less also stops retrying, and positive delays are capped at maxDelayMillis.
            val backoffDelay = if (attemptCount - 1 >= config.retryPolicy.maxErrorRetries) {
                0L
            } else {
                minOf(
                    config.retryPolicy.maxDelayMillis, 
                    config.retryPolicy.computeBackoffDelay(errorException!!, attemptCount - 1)
                )
            }
            
            delay = backoffDelay
            if (backoffDelay <= 0) {
                throw errorException!!
            }
            
            try {
                Thread.sleep(backoffDelay)
            } catch (e: InterruptedException) {
                throw BaseClientException("Delay interrupted", e)
            }
            
            // Repeatable content is rewound so the resent body starts from its first byte; a chunked
            // upload rewinds the content its signing stream wraps.
            val sentContent = unsignedContent ?: request.content
            if (sentContent is RepeatableStream) {
                sentContent.rewind()
            }
            
            attemptCount++
        }
    }
    
    /**
     * Runs the call synchronously and stores its Date header before any handler runs, so the
     * header is kept even when a handler throws. The result is created through its no-arg
     * constructor and filled by the handlers. The returned pair holds the Date header, which may
     * be null, and that result.
     */
    fun <T : ObjectResult> executeCall(
        call: Call, 
        responseType: Class<T>
    ): Pair<String?, T> {
        val response = call.execute()
        val dateHeader = response.header("Date")
        responseDateHeader = dateHeader
        
        val result = responseType.newInstance()
        
        for (handler in handlers) {
            if (handler.shouldRetry(response, result)) {
                break
            }
        }
        
        return dateHeader to result
    }
    
    /**
     * Sorts names case-insensitively, keeps only signed ones and lowercases them. For example,
     * Host, Content-Type, X-Amz-Date and x-amz-content-sha256 give
     * "host;x-amz-content-sha256;x-amz-date".
     */
    fun signedHeaderNames(headers: Map<String, String>): String {
        val headerList = mutableListOf<String>()
        for (key in headers.keys) {
            headerList.add(key)
        }
        headerList.sortWith(String.CASE_INSENSITIVE_ORDER)
        
        val filteredList = mutableListOf<String>()
        for (header in headerList) {
            if (isSignedHeader(header)) {
                filteredList.add(header)
            }
        }
        
        return filteredList.joinToString(";", transform = { it.lowercase(Locale.getDefault()) })
    }
    
    /**
     * "date", "Content-MD5" and "host" match in any case. The x-amz prefix matches only as "x-amz"
     * or "X-Amz", so a name such as "X-AMZ-DATE" is not signed.
     */
    fun isSignedHeader(header: String): Boolean {
        return "date".equals(header, true) || 
               "Content-MD5".equals(header, true) || 
               "host".equals(header, true) || 
               header.startsWith("x-amz") || 
               header.startsWith("X-Amz")
    }
}
