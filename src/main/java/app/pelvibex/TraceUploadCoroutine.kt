/*
 * When run, deletes the replies under the given root sequence through ReplyRepo.
 */
package app.pelvibex

import app.data.repo.ReplyRepo

class TraceUploadCoroutine(private val sequence:Long) {
    fun run() {
        ReplyRepo.deleteRepliesByRoot(sequence)
    }
}
