package app.video.common.media.core

/**
 * Outcome of an HTTP HEAD probe (URL.head in app.passport.helper): the response code and text for
 * a reply, or the throwable that stopped the request. VideoLagTask reads code and throwable.
 */
class HeadResult private constructor(
    val code: Int?,
    val text: String?,
    val throwable: Throwable?
) {
    companion object {
        /** A 200 reply with the text read from the input stream. */
        fun success(code: Int, text: String) = HeadResult(code, text, null)

        /** Any other reply code with the text read from the error stream. */
        fun error(code: Int, text: String) = HeadResult(code, text, null)

        /** The request failed before a reply could be read. */
        fun failure(throwable: Throwable) = HeadResult(null, null, throwable)
    }
}
