/*
 * Builds the parts of a canonical request for signing, and the OkHttp requests themselves. A
 * static block fills a table of unreserved ASCII bytes, a 256-entry table of %XX strings and a set
 * of headers signed by default. urlEncode uses the first two tables to percent-encode UTF-8 bytes,
 * and the path, header and query-string builders all rest on it. filterHeadersToSign chooses which
 * headers enter the canonical header string, and getHostWithPort gives the host with a port only
 * when that port differs from the scheme's default. The remaining helpers build GET and POST
 * requests, set up a TLS 1.2 socket factory and read a stream into text.
 */
package app.publish.log

import bce.http.dns.Tls12SocketFactory
import bce.http.transfer.Protocol
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URI
import java.net.URISyntaxException
import java.util.BitSet
import java.util.SortedMap
import java.util.TreeMap
import javax.net.ssl.SSLContext
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.TlsVersion
import okhttp3.internal.Util

internal object HttpUtils {
    /**
     * http中无需转义的ASCII字符
     */
    private val UNRESERVED_CHARS = BitSet()

    /**
     * Indexed by byte value 0..255; for example entry 32 becomes "%20" and entry 47 becomes "%2F".
     */
    private val PERCENT_ENCODED = Array(256) { "" }

    /**
     * Lowercased names that are signed even when the caller names no headers; filterHeadersToSign
     * compares lowercased keys against this set.
     */
    private val ALWAYS_SIGNED_HEADERS = HashSet<String>()

    init {
        // These three ranges are the ASCII codes for a-z, A-Z and 0-9.
        for (i in 97..122) {
            UNRESERVED_CHARS[i] = true
        }

        for (i in 65..90) {
            UNRESERVED_CHARS[i] = true
        }

        for (i in 48..57) {
            UNRESERVED_CHARS[i] = true
        }

        // Special Characters
        UNRESERVED_CHARS[45] = true // -
        UNRESERVED_CHARS[46] = true // .
        UNRESERVED_CHARS[95] = true // _
        UNRESERVED_CHARS[126] = true // ~

        for (i in PERCENT_ENCODED.indices) {
            // 将每个字节转换为"%"和两位大写十六进制的形式（即百分号编码）
            PERCENT_ENCODED[i] = String.format("%%%02X", i)
        }

        ALWAYS_SIGNED_HEADERS.add("Host".lowercase())
        ALWAYS_SIGNED_HEADERS.add("Content-Length".lowercase())
        ALWAYS_SIGNED_HEADERS.add("Content-Type".lowercase())
        ALWAYS_SIGNED_HEADERS.add("Content-MD5".lowercase())
    }

    // 追加路径到base uri
    fun appendPathComponents(baseUri: URI, vararg pathComponents: String?): URI {
        // Starts from the ASCII form so that parts of the base that are already encoded stay
        // encoded.
        val builder = StringBuilder(baseUri.toASCIIString())
        for (pathComponent in pathComponents) {
            if (!pathComponent.isNullOrEmpty()) {
                val encodeString = urlEncodePath(pathComponent)
                if (encodeString.startsWith("/")) { // 已经是一个绝对路径了
                    if (builder[builder.length - 1] == '/') {
                        builder.setLength(builder.length - 1)
                    }
                } else {
                    if (builder[builder.length - 1] != '/') builder.append('/')
                }
                builder.append(encodeString)
            }
        }
        try {
            return URI(builder.toString())
        } catch (e: URISyntaxException) {
            // Turns the checked parse error into an unchecked one, so callers need not handle it.
            throw RuntimeException("Unexpected error", e)
        }
    }

    fun buildGetRequest(
        url: String,
        headers: Map<String, String>?
    ): Request {
        val requestBuilder = Request.Builder().url(url)
        // A null map adds no headers; the headers are applied before the method is set.
        headers?.let {
            it.entries.forEach { entry ->
                requestBuilder.header(entry.key, entry.value)
            }
        }
        requestBuilder.get()
        return requestBuilder.build()
    }

    fun buildPostRequest(
        url: String,
        headers: Map<String, String>?,
        body: RequestBody?
    ): Request {
        val requestBuilder = Request.Builder().url(url)
        headers?.let {
            it.entries.forEach { entry ->
                requestBuilder.header(entry.key, entry.value)
            }
        }
        // A null body becomes OkHttp's empty request body, because post needs a non-null body.
        requestBuilder.post(body ?: Util.EMPTY_REQUEST)
        return requestBuilder.build()
    }

    fun getHostWithPort(uri: URI): String {
        var host = uri.host
        val protocol = uri.scheme.lowercase()
        val port = uri.port

        // uri.port is -1 when the URI has no port, so such a host comes back bare; a port equal to
        // the scheme's default is also left off, and other schemes never get a port.
        if (port > 0) {
            when (protocol) {
                Protocol.HTTP.scheme -> if (port != Protocol.HTTP.port) host += ":" + uri.port
                Protocol.HTTPS.scheme -> if (port != Protocol.HTTPS.port) host += ":" + uri.port
                else -> {}
            }
        }
        return host
    }

    fun buildCanonicalHeaders(headers: SortedMap<String, String>): String {
        // Returning early for no headers also keeps the final substring from cutting a character
        // off an empty string.
        if (headers.isEmpty()) return ""

        val temp: MutableList<String> = ArrayList()

        for ((key, value) in headers) {
            // Keys are trimmed and lowercased and values trimmed before encoding, e.g. " Host "
            // with "a.b " becomes host:a.b.
            val encodeKey = key.trim { it <= ' ' }
                .lowercase()
            val encodeValue = (value ?: "").trim { it <= ' ' }
            val header = StringBuilder()
            header.append(urlEncode(encodeKey)).append(":").append(urlEncode(encodeValue))
            temp.add(header.toString())
        }

        // Sorted after encoding, because lowercasing and encoding can change the order of the
        // input map's keys.
        temp.sort()
        val build = StringBuilder()
        for (str in temp) {
            build.append(str)
            build.append("\n")
        }
        val headerString = build.toString()
        // Drops the trailing newline, so the lines are joined by \n and none ends the string.
        return headerString.substring(0, headerString.length - 1)
    }

    fun buildCanonicalQueryString(
        parameters: Map<String, String>,
        skipAuthorizationParam: Boolean
    ): String {
        if (parameters.isEmpty()) return ""
        val temp = mutableListOf<String>()
        for ((key, value) in parameters) {
            // With skipAuthorizationParam set, an Authorization key in any letter case is left out
            // of the result.
            if (skipAuthorizationParam && "Authorization".equals(key, ignoreCase = true)) continue
            if (key == null) throw NullPointerException("parameter key should not be null")
            // Pairs are encoded first and then sorted, e.g. {b: 1, a: "x y"} gives a=x%20y&b=1.
            temp += urlEncode(key) + "=" + urlEncode(value)
        }
        temp.sort()
        val builder = StringBuilder()
        for (str in temp) {
            builder.append(str)
            builder.append("&")
        }
        val s = builder.toString()
        // Needed when every parameter was skipped: the map was non-empty, but no pair was added.
        if (s.isEmpty()) return ""
        return s.substring(0, s.length - 1)
    }


    fun urlEncode(value: String): String {
        if (value.isEmpty()) return ""
        val builder = StringBuilder()
        val bytes = value.toByteArray(charset("UTF-8"))
        val size = bytes.size
        for (index in 0 until size) {
            val b = bytes[index]
            // Masking to 0..255 lets non-ASCII UTF-8 bytes, which are negative as Byte, index the
            // tables, e.g. é is the bytes C3 A9 and gives %C3%A9.
            val iB = b.toInt().and(0xff)
            if (UNRESERVED_CHARS[iB]) builder.append(b.toInt().toChar()) else builder.append(
                PERCENT_ENCODED[iB]
            )
        }
        return builder.toString()
    }

    fun urlEncodePath(path: String): String {
        // Slashes are kept as separators, so a/b c gives a/b%20c.
        return urlEncode(path).replace("%2F", "/")
    }


    fun normalizePath(path: String?): String {
        return path?.run {
            // Always returns a path with one leading slash added if missing; a null path gives
            // "/".
            if (startsWith("/")) return urlEncodePath(this)
            return "/" + urlEncodePath(this)
        } ?: "/"
    }

    // 未指定签名头时，只保留x-bce-前缀和默认必签的头
    fun filterHeadersToSign(
        headers: Map<String, String>,
        headersToSign: Set<String?>?
    ): SortedMap<String, String> {
        val result: SortedMap<String, String> = TreeMap()
        var transformedHeadersToSign: MutableSet<String>? = null
        // A given set is trimmed and lowercased once up front; a null entry in it throws.
        if (headersToSign != null) {
            transformedHeadersToSign = HashSet()
            for (headerToSign in headersToSign) {
                transformedHeadersToSign.add(headerToSign!!.trim { it <= ' ' }.lowercase())
            }
        }
        for ((headerKey, headerValue) in headers) {
            // Headers with empty values are never signed.
            if (headerValue.isNotEmpty()) {
                var addToResult = false
                // With no set given, only keys with the x-bce- prefix or a default-signed name
                // pass, e.g. Content-Type passes but Accept does not.
                if (headersToSign == null) {
                    val key = headerKey.trim().lowercase()
                    if (key.startsWith("x-bce-") || ALWAYS_SIGNED_HEADERS.contains(key)) {
                        addToResult = true
                    }
                } else if (transformedHeadersToSign!!.contains(headerKey.lowercase())
                    && !"Authorization".equals(headerKey, ignoreCase = true)
                ) {
                    // With a set given, a key passes only if its lowercased form is in the set,
                    // and Authorization is left out even when listed.
                    addToResult = true
                }
                if (addToResult) {
                    // The original key and value are kept; the TreeMap orders keys by their
                    // original case, and buildCanonicalHeaders lowercases them later.
                    result[headerKey] = headerValue
                }
            }
        }
        return result
    }


    fun enableTls12(builder: OkHttpClient.Builder): List<ConnectionSpec>? {
        try {
            // On success the builder gets the wrapped socket factory, and the connection specs are
            // returned rather than set on the builder, with TLS 1.2 first and a compatible
            // fallback; any exception returns null.
            val sc = SSLContext.getInstance("TLSv1.2")
            sc.init(null, null, null)
            val sslSocketFactory = sc.socketFactory
            builder.sslSocketFactory(Tls12SocketFactory(sslSocketFactory))
            return listOf(
                ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2)
                    .build(), ConnectionSpec.COMPATIBLE_TLS
            )
        } catch (e: Exception) {
        }
        return null
    }

    fun readStreamAsString(inputStream: InputStream): String {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuffer()
        var l: String? = null
        // Lines are appended without their line breaks, so multi-line text comes back joined into
        // one string.
        while (reader.readLine().also { l = it } != null) {
            sb.append(l)
        }
        return sb.toString()
    }

}
