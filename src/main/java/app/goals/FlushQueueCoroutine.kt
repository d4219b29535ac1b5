/*
 * Clears the FeedRepository cache through a plain, non-suspending call.
 */
package app.goals

import app.pelvibex.FeedRepository

fun flushQueue() {
    FeedRepository.clearCache()
}
