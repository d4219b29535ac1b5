/*
 * Sealed states for a removed, liked or commented feed. The payload goes both to TagHolder's
 * constructor and to getTag, and feed can be reassigned.
 */
package app.flag.state

import com.iqiyi.flag.data.model.Feed

sealed class FeedPayloadState(val payload: Any?, var feed: Feed) : TagHolder(payload) {
    override fun getTag(): Any? = payload

    class Removed(payload: Any?, feed: Feed) : FeedPayloadState(payload, feed)

    class Liked(payload: Any?, feed: Feed) : FeedPayloadState(payload, feed)

    class Commented(payload: Any?, feed: Feed) : FeedPayloadState(payload, feed)
}
